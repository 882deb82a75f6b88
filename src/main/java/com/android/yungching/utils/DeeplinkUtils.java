package com.android.yungching.utils;

import com.android.yungching.data.DeepLinkData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Deep / app link parsing, and the campaign (utm / ltm) values of the link that opened the app. */
public class DeeplinkUtils {

    public static String UTM_SOURCE = "";
    public static String UTM_CAMPAIGN = "";
    public static String UTM_MEDIUM = "";
    public static String UTM_TERM = "";
    public static String UTM_CONTENT = "";
    public static String LTM_CONTENT = "";

    /** "/Account/Login" -> ["", "Account", "Login"]: index 1 is the section, 2 the page. */
    public static List<String> checkApplinkPage(String path) {
        return path == null ? new ArrayList<>() : Arrays.asList(path.split("/"));
    }

    /** "/page/path[/mobile]" of a buy or building link. */
    public static DeepLinkData checkDeeplinkPage(String path) {
        List<String> s = segments(path);
        return new DeepLinkData(s.isEmpty() ? "" : s.get(0), s.size() > 1 ? s.get(1) : "", s.size() > 2 ? s.get(2) : "");
    }

    /** "/page[/.../path]" of a member service link (member, evaluate, schedule, housenote): path is the last segment. */
    public static DeepLinkData checkBuyServiceDeeplink(String path) {
        List<String> s = segments(path);
        return new DeepLinkData(s.isEmpty() ? "" : s.get(0), s.size() > 1 ? s.get(s.size() - 1) : "", "");
    }

    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : checkApplinkPage(path)) {
            if (!s.isEmpty()) list.add(s);
        }
        return list;
    }
}
