#!/usr/bin/env python3
"""Build step: unpacks the aar libraries and links the Android resources with Debian's aapt.

Usage: android-res.py TARGET_DIR   (run by Maven in generate-sources)
- each TARGET/aar/*.aar is unzipped to TARGET/aar/<name>/; its classes (and libs/*.jar) go to TARGET/classes
- its res/ is rewritten so aapt 1 accepts it
- aapt generates R for veldedex.housefun and every library package into TARGET/generated-sources/r,
  and the resource apk TARGET/resources.ap_ that Robolectric loads
"""
import pathlib
import re
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# res overlays: the app first, then libraries before the libraries they depend on
ORDER = ["material", "facebook-login", "facebook-common", "snackbar", "circleindicator", "lottie",
         "android-maps-utils", "play-services-auth", "play-services-maps", "play-services-base",
         "play-services-basement", "constraintlayout", "appcompat", "appcompat-resources", "browser",
         "viewpager2", "recyclerview", "fragment", "swiperefreshlayout", "drawerlayout", "coordinatorlayout",
         "cardview", "transition", "media", "core", "lifecycle-runtime", "lifecycle-viewmodel", "savedstate"]


def fix_res(res):
    """The three rewrites aapt 1 needs on library res."""
    for p in res.glob("values*/*.xml"):
        s = o = p.read_text(encoding="utf-8")
        s = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr((?:\s+format="[^"]*")?)\s+name="(android:[^"]+)"((?:\s+format="[^"]*")?)\s*/>',
                   r'<attr name="\2"/>', s)
        if s != o:
            p.write_text(s, encoding="utf-8")
    for p in res.glob("layout*/*.xml"):
        s = o = p.read_text(encoding="utf-8")
        s = s.replace('"@id/', '"@+id/')
        if s != o:
            p.write_text(s, encoding="utf-8")


def unpack_jar(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, classes)


def main():
    target = pathlib.Path(sys.argv[1])
    base = target.parent
    classes = target / "classes"
    classes.mkdir(parents=True, exist_ok=True)
    libs = {}
    for aar in sorted((target / "aar").glob("*.aar")):
        out = target / "aar" / aar.stem
        if not out.exists():
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            if (out / "res").is_dir():
                fix_res(out / "res")
            for jar in [out / "classes.jar", *sorted((out / "libs").glob("*.jar"))]:
                if jar.exists():
                    unpack_jar(jar, classes)
        name = re.sub(r"-\d[\w.\-]*$", "", aar.stem)
        libs[name] = out
    res_dirs = [base / "src/main/res"]
    ranked = sorted(libs, key=lambda n: ORDER.index(n) if n in ORDER else len(ORDER))
    packages = ["com.google.zxing.client.android"]  # R of the ZXing CaptureActivity stand-in (stubs/java)
    for name in ranked:
        out = libs[name]
        if (out / "res").is_dir() and any((out / "res").iterdir()):
            res_dirs.append(out / "res")
        r_txt = out / "R.txt"
        if r_txt.exists() and r_txt.stat().st_size:
            m = re.search(r'package="([^"]+)"', (out / "AndroidManifest.xml").read_text(encoding="utf-8"))
            packages.append(m.group(1))
    gen = target / "generated-sources/r"
    gen.mkdir(parents=True, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "-J", str(gen), "-M", str(base / "src/main/AndroidManifest.xml"),
           "--auto-add-overlay", "-I", FRAMEWORK, "-F", str(target / "resources.ap_")]
    for d in res_dirs:
        cmd += ["-S", str(d)]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    if (base / "src/main/assets").is_dir():
        cmd += ["-A", str(base / "src/main/assets")]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main()
