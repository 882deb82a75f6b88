// Stand-in for the Yungching API server: the loan calculator's log (api.md G15, GET /v1/Loan): each calculation the
// app reports (prices, rate, years, the member or device, where the user is) is stored in Store.loanLogs.
package yungching.server;

import com.google.gson.JsonObject;

import yungching.server.ApiServer.Req;
import yungching.server.Store.Member;

class LoanApi {

    private final Store store;

    private LoanApi(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        LoanApi api = new LoanApi(s.store);
        s.route("GET", "/v1/Loan", api::loan);
    }

    /** PosLoanCalculate (query keys as the app sends them, GraceYea included): stored as one log. */
    Object loan(Req r) {
        JsonObject log = new JsonObject();
        for (String key : new String[]{"TotalPrice", "LoanPrice", "LoanRate", "LoanYear", "GraceYea", "DeviceUid",
                "UserLatitude", "UserLongitude"})
            log.addProperty(key, r.str(key));
        Member m = store.byToken(r.str("MemberToken"));
        log.addProperty("UserId", m == null ? "" : m.userId);
        store.loanLogs.add(log);
        return MemberApi.map();
    }
}
