/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface: Retrofit builds an
 * implementation that turns each method call into a request against the base URL it was configured
 * with. Every method returns an unexecuted Call whose response body is decoded into a ResGeneric
 * envelope around an endpoint-specific payload type. Nothing goes over the network until the
 * caller runs execute() or enqueue(). Request data takes two paths: the POST, PUT and PATCH
 * methods serialize one request object as the body through the configured converter, while the GET
 * and DELETE methods spread their inputs over @Query parameters, most of which begin with the
 * Method, MemberToken, DeviceUid and OSType group. The interface holds no state and enforces no
 * call order, so any sequencing between these calls is up to the callers.
 */
package com.android.yungching.data.api.wapi;

import com.android.yungching.data.RawDataMrt;
import com.android.yungching.data.RawRenderPhoto;
import com.android.yungching.data.RawRenderStyle;
import com.android.yungching.data.api.PortalAds;
import com.android.yungching.data.api.PortalThemePic;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingFollowMemo;
import com.android.yungching.data.api.building.request.PosBuildingMessage;
import com.android.yungching.data.api.building.response.ResBuildingDealData;
import com.android.yungching.data.api.building.response.ResBuildingDetailData;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingFollowList;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.building.response.ResPresaleBuildingDealData;
import com.android.yungching.data.api.building.response.ResPresaleBuildingTradeInfoNearData;
import com.android.yungching.data.api.buy.request.PosContactMe;
import com.android.yungching.data.api.buy.request.PosNoteDetail;
import com.android.yungching.data.api.buy.request.PosRating;
import com.android.yungching.data.api.buy.response.ResNoteDetailData;
import com.android.yungching.data.api.buy.response.ResNoteListData;
import com.android.yungching.data.api.buy.response.ResRatingAddData;
import com.android.yungching.data.api.buy.response.ResRatingData;
import com.android.yungching.data.api.buy.response.ResSchdlData;
import com.android.yungching.data.api.buy.response.ResSchdlDetailData;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.request.PosMemo;
import com.android.yungching.data.api.member.request.PosMyNotification;
import com.android.yungching.data.api.member.request.PosNewsLogData;
import com.android.yungching.data.api.member.request.PosPersonalizedAgent;
import com.android.yungching.data.api.member.response.ResAddAgentData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.member.response.ResHouseOffData;
import com.android.yungching.data.api.member.response.ResMyNotificationData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.member.response.ResUnreadData;
import com.android.yungching.data.api.member.response.ResWRecommendationData;
import com.android.yungching.data.api.search.response.ResKeywordData;
import com.android.yungching.data.api.sell.object.SellDealObjects;
import com.android.yungching.data.api.sell.request.PosGeocode;
import com.android.yungching.data.api.sell.request.PosSellMessage;
import com.android.yungching.data.api.sell.response.ResGeocodeData;
import com.android.yungching.data.api.sell.response.ResSellDealData;
import com.android.yungching.data.api.sell.response.ResSellDetailData;
import com.android.yungching.data.api.sell.response.ResSellSaleData;
import com.android.yungching.data.api.trend.TradePatternObject;
import com.android.yungching.data.api.trend.TrendTradeObject;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.data.api.wapi.objects.RoadObjects;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.poi.POIData;
import com.android.yungching.data.api.wapi.request.PosCampaignPW;
import com.android.yungching.data.api.wapi.request.PosCheckCert;
import com.android.yungching.data.api.wapi.request.PosCheckStatus;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDialRecord;
import com.android.yungching.data.api.wapi.request.PosForgetPwd;
import com.android.yungching.data.api.wapi.request.PosInitial;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.api.wapi.request.PosLogOut;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.data.api.wapi.request.PosResetPWD;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSendCert;
import com.android.yungching.data.api.wapi.request.PosSettings;
import com.android.yungching.data.api.wapi.request.PosSignUp;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResCampaignIRData;
import com.android.yungching.data.api.wapi.response.ResCampaignPWData;
import com.android.yungching.data.api.wapi.response.ResCampaignQCData;
import com.android.yungching.data.api.wapi.response.ResCheckStatus;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResForgetPwdData;
import com.android.yungching.data.api.wapi.response.ResHouseRecommendData;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.response.ResNewsList;
import com.android.yungching.data.api.wapi.response.ResPaperData;
import com.android.yungching.data.api.wapi.response.ResSendCertData;
import com.android.yungching.data.api.wapi.response.ResSettingsData;
import com.android.yungching.data.api.wapi.response.ResSignUpData;
import com.android.yungching.data.api.wapi.response.ResStoreDetailData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.im.model.gson.post.PosLastRead;
import com.android.yungching.im.model.gson.post.PosMessageSend;
import com.android.yungching.im.model.gson.post.PosTopicCreate;
import com.android.yungching.im.model.gson.post.PosUploadToken;
import com.android.yungching.im.model.gson.result.ResGreetings;
import com.android.yungching.im.model.gson.result.ResLastReadList;
import com.android.yungching.im.model.gson.result.ResMessageList;
import com.android.yungching.im.model.gson.result.ResMessageSend;
import com.android.yungching.im.model.gson.result.ResToken;
import com.android.yungching.im.model.gson.result.ResTopicInfo;
import com.android.yungching.im.model.gson.result.ResTopicList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * server API
 */
public interface ServerAPI {

    /* post */

    @POST("/v1/Init")
    Call<ResGeneric<ResInitialData>> initial(@Body PosInitial body);

    /**
     * Shares PosSignUp and ResSignUpData with memberRegisterV2, and the two differ only in the /v1
     * versus /v2 path. Any change to either class therefore shapes both endpoints' bodies or
     * replies.
     */
    @POST("/v1/Member/Register")
    Call<ResGeneric<ResSignUpData>> memberRegister(@Body PosSignUp body);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segment in the base URL. The same holds for every slash-prefixed path in this interface.
     */
    @POST("/v2/Member/Register")
    Call<ResGeneric<ResSignUpData>> memberRegisterV2(@Body PosSignUp body);

    /**
     * sendCertV2 and sendCert send the same PosSendCert and decode the same ResSendCertData, so
     * callers choose the server version only by which method they invoke.
     */
    @POST("/v2/Member/SendCert")
    Call<ResGeneric<ResSendCertData>> sendCertV2(@Body PosSendCert body);

    /**
     * Like every method here, this returns a fresh Call that can run only once. Retrying a failed
     * request needs call.clone() before calling execute() or enqueue() again.
     */
    @POST("/v1/Member/SendCert")
    Call<ResGeneric<ResSendCertData>> sendCert(@Body PosSendCert body);

    /**
     * checkCert, checkCertV2, checkLoginByAuthCode, checkThirdBind, pwSmsCheckCert and
     * pwSmsCheckCertV2 all post PosCheckCert and decode ResInitialData, so one request class feeds
     * six distinct server paths.
     */
    @POST("/v1/Member/CheckCert")
    Call<ResGeneric<ResInitialData>> checkCert(@Body PosCheckCert body);

    /**
     * The Java name is checkCertV2 but the wire path is LoginByCertCode. Only the annotation
     * string decides what the server receives.
     */
    @POST("/v2/Member/LoginByCertCode")
    Call<ResGeneric<ResInitialData>> checkCertV2(@Body PosCheckCert body);

    /**
     * Uses the same body and response types as checkCertV2, so the caller selects this flow only
     * by choosing this method over the other PosCheckCert senders.
     */
    @POST("/v2/Member/LoginByAuthCode")
    Call<ResGeneric<ResInitialData>> checkLoginByAuthCode(@Body PosCheckCert body);

    /**
     * Posts a PosResetPWD even though the path is MemberData. editPassword reuses the same request
     * class, so that one class's shape defines both bodies.
     */
    @POST("/v2/Member/MemberData")
    Call<ResGeneric<ResBaseData>> editMemberData(@Body PosResetPWD body);

    /**
     * Returns the general ResBaseData payload that many write endpoints here share, for example
     * the memo, message and note calls.
     */
    @POST("/v1/Member/EditPassword")
    Call<ResGeneric<ResBaseData>> editPassword(@Body PosResetPWD body);

    /**
     * Logout decodes ResInitialData, the same payload type as initial and the login calls, so
     * response handling can be shared across them.
     */
    @POST("/v1/Member/Logout")
    Call<ResGeneric<ResInitialData>> logout(@Body PosLogOut body);

    /**
     * Only a /v2 ForgetPassword is declared. ResForgetPwdData appears in no other method of this
     * interface.
     */
    @POST("/v2/Member/ForgetPassword")
    Call<ResGeneric<ResForgetPwdData>> forgetPassword(@Body PosForgetPwd body);

    /**
     * login and loginV2 take the same PosLogin, and the /v1 and /v2 paths both answer with
     * ResInitialData.
     */
    @POST("/v1/Member/Login")
    Call<ResGeneric<ResInitialData>> login(@Body PosLogin body);

    /**
     * Posts PosSendCert like sendCert does, but to the LoginSMS path, and decodes the same
     * ResSendCertData.
     */
    @POST("/v2/Member/LoginSMS")
    Call<ResGeneric<ResSendCertData>> sendLoginSMS(@Body PosSendCert body);

    /**
     * A 4xx or 5xx reply does not throw here. Retrofit still delivers a Response whose body() is
     * null and whose errorBody() holds the raw text, so the ResGeneric envelope is decoded only
     * for 2xx replies.
     */
    @POST("/v2/Member/Login")
    Call<ResGeneric<ResInitialData>> loginV2(@Body PosLogin body);

    /**
     * ResAddAgentData is used only by this method. Its request, PosPersonalizedAgent, is likewise
     * unique to it.
     */
    @POST("/v1/Member/CreatePersonalizedAgent")
    Call<ResGeneric<ResAddAgentData>> createPersonalizedAgent(@Body PosPersonalizedAgent body);

    /**
     * This path lacks a leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of the host root. With a host-only base URL both forms give the same URL.
     */
    @POST("v1/FollowSearchCondition/CreateQuotesCondition")
    Call<ResGeneric<ResSearchFollowData>> createQuotesCondition(@Body PosDealMarket posDealMarket);

    /**
     * Both create-condition calls decode ResSearchFollowData, the same type returned by
     * followSearchConditionList and followSearchConditionDelete. One parser therefore handles
     * creation, listing and removal of search conditions.
     */
    @POST("/v2/FollowSearchCondition/CreateHouseCondition")
    Call<ResGeneric<ResSearchFollowData>> createHouseCondition(@Body PosSearchBuy posSearchBuy);

    @POST("/v1/FollowHouse/Create")
    Call<ResGeneric<ResHouseFollowData>> followHouseCreate(@Body PosHouseFollow posHouseFollow);

    /**
     * Decodes ResToken from the IM result package, alongside the other IM types used by the chat
     * calls at the end of this interface.
     */
    @POST("/v1/IM/UploadToken")
    Call<ResGeneric<ResToken>> getUploadToken(@Body PosUploadToken posUploadToken);

    /**
     * Create, delete and memo update for a community favorite are all POSTs returning
     * ResBuildingFollow. Delete is sent as a POST with a body rather than as an HTTP DELETE.
     */
    @POST("/v1/CreateCommunityFavorite")
    Call<ResGeneric<ResBuildingFollow>> followBuildingCreate(@Body PosBuildingFollow posBuildingFollow);

    /**
     * Shares PosBuildingFollow with followBuildingCreate, so adding and removing a favorite use
     * the same request shape.
     */
    @POST("/v1/DeleteCommunityFavorite")
    Call<ResGeneric<ResBuildingFollow>> followBuildingDelete(@Body PosBuildingFollow posBuildingFollow);

    /**
     * Takes the separate PosBuildingFollowMemo type, not the PosBuildingFollow used by create and
     * delete.
     */
    @POST("/v1/UpdateCommunityFavorite")
    Call<ResGeneric<ResBuildingFollow>> followBuildingUpdateMemo(@Body PosBuildingFollowMemo posBuildingFollowMemo);

    /**
     * Both geocoding calls post PosGeocode and decode ResGeocodeData. Only the path distinguishes
     * lookup by address from lookup by coordinate.
     */
    @POST("/v1/GISGeocodingByAddress")
    Call<ResGeneric<ResGeocodeData>> GISGeocodeByAddress(@Body PosGeocode posGeocode);

    /**
     * The method names begin with an uppercase GIS prefix. Retrofit ignores Java method names, so
     * renaming them changes no request.
     */
    @POST("/v1/GISGeocodingByCoordinate")
    Call<ResGeneric<ResGeocodeData>> GISGeocodeByCoordinate(@Body PosGeocode posGeocode);

    /* helper */

    @POST("/v2/IM/Topic/EnterChatRoom")
    Call<ResGeneric<ResTopicInfo>> enterChatRoom(@Body PosTopicCreate body);

    /**
     * Paired with the PosCheckStatus request. No other method in this interface uses either
     * PosCheckStatus or ResCheckStatus.
     */
    @POST("/v2/Member/CheckStatus")
    Call<ResGeneric<ResCheckStatus>> checkStatus(@Body PosCheckStatus body);

    /**
     * The method name checkThirdBind maps to the LoginByThird path. It reuses PosCheckCert and
     * ResInitialData like the other login-by calls.
     */
    @POST("/v2/Member/LoginByThird")
    Call<ResGeneric<ResInitialData>> checkThirdBind(@Body PosCheckCert body);

    /**
     * Query keys come from the annotations, not the Java names: buildingCounty goes out as
     * PersaleBuildingCounty and buildingDistrict as PersaleBuildingDistrict. Renaming parameters
     * therefore changes nothing, but editing these strings changes the request. Null String
     * arguments are dropped from the URL, while the int arguments are always sent, 0 included.
     */
    @GET("/v1/HouseDetail/PresaleBuildingTradeInfoDetail")
    Call<ResGeneric<ResPresaleBuildingDealData>> getPresaleBuildingTradeInfoDetail(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseSID") String caseSid,
            @Query("PresaleBuildingName") String buildingName,
            @Query("PersaleBuildingCounty") String buildingCounty,
            @Query("PersaleBuildingDistrict") String buildingDistrict,
            @Query("Limit") int limit,
            @Query("Page") int page,
            @Query("Sequence") int sequence);

    /**
     * Takes only the common identity group plus CaseSID. A null caseSid is omitted from the query
     * rather than sent as the text null.
     */
    @GET("/v1/HouseDetail/PresaleBuildingTradeInfoNear")
    Call<ResGeneric<ResPresaleBuildingTradeInfoNearData>> getPresaleBuildingTradeInfoNear(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseSID") String caseSid);

    /* get */

    @GET("/v1/CustomerNews")
    Call<ResGeneric<ResPaperData>> paper(@Query("Method") String method,
                                       @Query("MemberToken") String memberToken,
                                       @Query("DeviceUid") String deviceUid,
                                       @Query("OSType") int osType,
                                       @Query("PageCount") int pageCount,
                                       @Query("Page") int page);

    /**
     * This is the widest request here, with 44 parameters bound by position. A caller that swaps
     * two adjacent Strings such as priceMin and priceMax still compiles but sends the wrong
     * values. Null Strings are omitted, while the doubles and ints are always sent, so an unset
     * NWlng goes out as NWlng=0.0. caseIds expands to one CaseIDs pair per element: ["A","B"]
     * gives CaseIDs=A&CaseIDs=B, and an empty list adds nothing. buildingType is sent under the
     * key CaseType.
     */
    @GET("/v2/SearchHouse")
    Call<ResGeneric<ResBuyListData>> searchHouse(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("Limit") int limit,
            @Query("Page") int page,
            @Query("Sequence") int sequence,
            @Query("SearchMode") int searchMode,
            @Query("County") String county,
            @Query("District") String district,
            @Query("MRTLineID") String MRTLineID,
            @Query("MRTStationID") String MRTStationID,
            @Query("NWlng") double NWlng,
            @Query("NWlat") double NWlat,
            @Query("SElng") double SElng,
            @Query("SElat") double SElat,
            @Query("SearchSid") String searchSid,
            @Query("CaseNo") String CaseNo,
            @Query("CaseIDs") List<String> caseIds,
            @Query("ForSearchCondition") int forSearchCondition,
            @Query("SearchConditionID") int searchConditionID,

            @Query("PriceMin") String priceMin,
            @Query("PriceMax") String priceMax,
            @Query("Purpose") String purpose,
            @Query("CaseType") String buildingType,
            @Query("PinType") String pinType,
            @Query("PinMin") String pinMin,
            @Query("PinMax") String pinMax,
            @Query("RoomMin") String roomMin,
            @Query("RoomMax") String roomMax,
            @Query("IsAddRoom") int addRoom,
            @Query("AgeMin") String ageMin,
            @Query("AgeMax") String ageMax,
            @Query("ParkingSpace") String parkingSpace,
            @Query("IsTopFloor") String topFloor,
            @Query("FloorMin") String floorMin,
            @Query("FloorMax") String floorMax,
            @Query("MutiDirFace") String mutiDirFace,
            @Query("Surroundings") String surroundings,
            @Query("KeyWords") String keyword,
            @Query("UserLatitude") double userLatitude,
            @Query("UserLongitude") double userLongitude,
            @Query("UserAltitude") double userAltitude,
            @Query("Featured") String featured);

    /**
     * houseDetail and houseDetailBase declare identical parameter lists and both decode
     * DetailObjects, with only the path differing. Keeping the lists in step lets callers switch
     * paths without rebuilding arguments.
     */
    @GET("/v2/houseDetail")
    Call<ResGeneric<DetailObjects>> houseDetail(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseID") String caseID,
            @Query("CaseSID") String caseSID,
            @Query("CaseNo") String caseNo,
            @Query("RefererType") int refererType,
            @Query("RefererID") int refererID,
            @Query("UserLatitude") double userLatitude,
            @Query("UserLongitude") double userLongitude,
            @Query("UserAltitude") double userAltitude,
            @Query("OfficeMobile") String officeMobile,
            @Query("IsMultipleLineCaseFeature") boolean isMultipleLineCaseFeature);

    /**
     * The trailing boolean always goes out as IsMultipleLineCaseFeature=true or
     * IsMultipleLineCaseFeature=false. It is never omitted, because primitives cannot be null.
     */
    @GET("/v2/houseDetail/Base")
    Call<ResGeneric<DetailObjects>> houseDetailBase(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseID") String caseID,
            @Query("CaseSID") String caseSID,
            @Query("CaseNo") String caseNo,
            @Query("RefererType") int refererType,
            @Query("RefererID") int refererID,
            @Query("UserLatitude") double userLatitude,
            @Query("UserLongitude") double userLongitude,
            @Query("UserAltitude") double userAltitude,
            @Query("OfficeMobile") String officeMobile,
            @Query("IsMultipleLineCaseFeature") boolean isMultipleLineCaseFeature);

    /**
     * Returns ResHouseRecommendData keyed by CaseSID alone, on top of the four common identity
     * keys.
     */
    @GET("/v2/HouseDetail/Recommend")
    Call<ResGeneric<ResHouseRecommendData>> houseRecommend(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseSID") String caseSID);

    /**
     * settingGet and settingPut share the /v1/Setting path and ResSettingsData. The GET sends
     * identity and UserVersion as query keys, while the PUT sends everything inside PosSettings.
     */
    @GET("/v1/Setting")
    Call<ResGeneric<ResSettingsData>> settingGet(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("UserVersion") String userVersion
    );

    @PUT("/v1/Setting")
    Call<ResGeneric<ResSettingsData>> settingPut(
            @Body PosSettings posSettings);

    /**
     * Sends only the four common keys, with no paging or filter parameters.
     */
    @GET("/v1/ViewedNote")
    Call<ResGeneric<ResNoteListData>> viewedNote(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType);

    /**
     * Uses the same four keys as viewedNote. The detail for a single entry comes from
     * viewedScheduleDetail through ServiceNo.
     */
    @GET("/v1/ViewedSchedule")
    Call<ResGeneric<ResSchdlData>> viewedSchedule(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType);

    /**
     * ServiceNo is a String here and in viewedEvaluate, so a null value drops the key entirely
     * from the URL.
     */
    @GET("/v1/ViewedSchedule/Detail")
    Call<ResGeneric<ResSchdlDetailData>> viewedScheduleDetail(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("ServiceNo") String serviceNo);

    /**
     * A GET on /v1/ViewedEvaluate reads, while addEvaluate POSTs to the same path. The HTTP method
     * alone selects the operation.
     */
    @GET("/v1/ViewedEvaluate")
    Call<ResGeneric<ResRatingData>> viewedEvaluate(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("ServiceNo") String serviceNo);

    /**
     * A DELETE with no body, so CaseID travels as a query key. The Java parameter's capitalised
     * name has no effect on the wire.
     */
    @DELETE("/v1/ViewedNote/Delete")
    Call<ResGeneric<ResBaseData>> viewedNoteDelete(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseID") String CaseID);

    /**
     * A GET and a POST share /v1/ViewedNote/FillIn. This one reads a ResNoteDetailData by CaseSID
     * and CaseID, and updateNoteDetail writes a PosNoteDetail back.
     */
    @GET("/v1/ViewedNote/FillIn")
    Call<ResGeneric<ResNoteDetailData>> viewedNoteFillIn(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseSID") String caseSID,
            @Query("CaseID") String caseID);

    /**
     * Posts PosContactMe under the ViewedEvaluate path and receives only ResBaseData.
     */
    @POST("/v1/ViewedEvaluate/ContactMe")
    Call<ResGeneric<ResBaseData>> contactMeEvaluate(@Body PosContactMe body);

    /**
     * The write side of viewedNoteFillIn: the same path, but POST instead of GET.
     */
    @POST("/v1/ViewedNote/FillIn")
    Call<ResGeneric<ResBaseData>> updateNoteDetail(@Body PosNoteDetail body);

    /**
     * The write side of viewedEvaluate, decoding ResRatingAddData instead of ResRatingData.
     */
    @POST("/v1/ViewedEvaluate")
    Call<ResGeneric<ResRatingAddData>> addEvaluate(@Body PosRating body);

    /**
     * featureId expands to repeated FeatureID keys, so [1, 3] yields FeatureID=1&FeatureID=3. An
     * empty or null list sends no FeatureID at all. isMutiReturnArray is always sent as true or
     * false.
     */
    @GET("/v2/FollowSearchCondition/GetList")
    Call<ResGeneric<ResSearchFollowData>> followSearchConditionList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("FeatureID") List<Integer> featureId,
            @Query("IsMutiReturnArray") boolean isMutiReturnArray);

    /**
     * Deletes by DeleteFeatureID and DeleteSID, both ints and so always sent. ReturnListFeatureID
     * is expanded per element like FeatureID in followSearchConditionList, and the reply type
     * matches the list call.
     */
    @DELETE("/v1/FollowSearchCondition/Delete")
    Call<ResGeneric<ResSearchFollowData>> followSearchConditionDelete(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("DeleteFeatureID") int deleteFeatureId,
            @Query("DeleteSID") int deleteSId,
            @Query("ReturnListFeatureID") List<Integer> returnListFeatureId,
            @Query("IsMutiReturnArray") boolean isMutiReturnArray);

    /**
     * Unlike followSearchConditionDelete, DeleteSID is a String here and ReturnList is a single
     * int rather than a list. Both DELETEs put all their data in the query string.
     */
    @DELETE("/v1/FollowHouse/Delete")
    Call<ResGeneric<ResHouseFollowData>> followHouseDelete(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("DeleteSID") String deleteSID,
            @Query("ReturnList") int returnList,
            @Query("CaseSID") String caseSID);

    /**
     * followHouseUpdateMemo and followSearchConditionUpdateMemo post the same PosMemo and differ
     * only in path.
     */
    @POST("/v1/FollowHouse/UpdateMemo")
    Call<ResGeneric<ResBaseData>> followHouseUpdateMemo(@Body PosMemo posMemo);

    /**
     * Shares PosMemo with followHouseUpdateMemo, whereas followBuildingUpdateMemo uses its own
     * PosBuildingFollowMemo.
     */
    @POST("/v1/FollowSearchCondition/UpdateMemo")
    Call<ResGeneric<ResBaseData>> followSearchConditionUpdateMemo(@Body PosMemo posMemo);

    /**
     * Pages by RowStart and RowEnd instead of the Limit and Page pair used by searchHouse and
     * others, so the caller supplies row bounds itself. Both values are ints and always sent.
     */
    @GET("/v1/FollowHouseRow")
    Call<ResGeneric<ResHouseFollowData>> followHouseRow(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("RowStart") int rowStart,
            @Query("RowEnd") int rowEnd);

    /**
     * Returns only ResBaseData, so the message contents live entirely in PosLeaveMsg.
     */
    @POST("/v1/LeaveMessage")
    Call<ResGeneric<ResBaseData>> leaveMessage(@Body PosLeaveMsg posLeaveMsg);

    /**
     * dealMessage and sellMessage both post PosSellMessage, to /v1/CreateDealMessage and
     * /api/v2/sell/CreateMessage respectively.
     */
    @POST("/v1/CreateDealMessage")
    Call<ResGeneric<ResBaseData>> dealMessage(@Body PosSellMessage posSellMessage);

    /**
     * pwSmsCheckCertV2 maps to the LoginByForgetPassword path and decodes ResInitialData like the
     * other PosCheckCert calls.
     */
    @POST("/v2/Member/LoginByForgetPassword")
    Call<ResGeneric<ResInitialData>> pwSmsCheckCertV2(@Body PosCheckCert body);

    /**
     * The /v1 counterpart of pwSmsCheckCertV2, using the same request and response types.
     */
    @POST("/v1/Member/PwSmsCheckCert")
    Call<ResGeneric<ResInitialData>> pwSmsCheckCert(@Body PosCheckCert body);

    /**
     * The POST counterpart of the news GET, sending a PosNewsLogData body to /v1/IM/NewsRead.
     */
    @POST("/v1/IM/NewsRead")
    Call<ResGeneric<ResBaseData>> newsRead(@Body PosNewsLogData posNewsLogData);

    /**
     * Pages with PageCount and Page, the same pair as paper. Both are ints, so they are always
     * present in the URL.
     */
    @GET("/v1/IM/News")
    Call<ResGeneric<ResNewsList>> news(@Query("Method") String Method,
                                       @Query("MemberToken") String MemberToken,
                                       @Query("DeviceUid") String DeviceUid,
                                       @Query("OSType") int OSType,
                                       @Query("PageCount") int PageCount,
                                       @Query("Page") int Page);

    /**
     * Type is a list expanded to repeated Type keys, so [2, 5] gives Type=2&Type=5. RefererID is a
     * String here although houseDetail declares it as an int, so each signature fixes the Java
     * type its callers must pass.
     */
    @GET("/v1/WisdomRecommend")
    Call<ResGeneric<ResWRecommendationData>> wisdomRecommend(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("UserLatitude") double UserLatitude,
            @Query("UserLongitude") double UserLongitude,
            @Query("UserAltitude") double UserAltitude,
            @Query("RefererType") int RefererType,
            @Query("RefererID") String RefererID,
            @Query("Type") List<Integer> Type);

    /**
     * CaseSID and CommunityID are ints here but Strings in several other methods, so a call site
     * holding the String form must parse it first. Type is a single int, unlike the list in
     * wisdomRecommend.
     */
    @GET("/v1/HouseDetail/TradeChart")
    Call<ResGeneric<TrendTradeObject>> fetchTradeChart(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("CaseSID") int CaseSID,
            @Query("CommunityID") int CommunityID,
            @Query("Type") int Type);

    /**
     * Takes the same identifying keys as fetchTradeChart, without Type.
     */
    @GET("/v1/HouseDetail/TradePattern")
    Call<ResGeneric<TradePatternObject>> fetchTradePattern(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CaseSID") int caseSid,
            @Query("CommunityID") int communityId);

    /**
     * Parameter order is CoordinateY2 then CoordinateX2, and the note on sellCaseList gives Y2 as
     * latitude and X2 as longitude. searchDeal and poi take X2 first, so positional arguments must
     * be checked per method. mutiCaseType expands to one MutiCaseType key per element, whereas
     * MutiUnitPrice and MutiBuildAge are single Strings.
     */
    @GET("/v1/SearchCommunityList")
    Call<ResGeneric<ResBuildingListData>> searchBuildingList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("Limit") int limit,
            @Query("Page") int page,
            @Query("Sequence") int sequence,
            @Query("SearchMode") int searchMode,
            @Query("County") String county,
            @Query("District") String district,
            @Query("CoordinateY2") double coordinateY2,
            @Query("CoordinateX2") double coordinateX2,
            @Query("Distance") int distance,
            @Query("MutiUnitPrice") String mutiUnitPrice,
            @Query("MutiCaseType") List<String> mutiCaseType,
            @Query("MutiBuildAge") String mutiBuildAge,
            @Query("KeyWords") String keyword,
            @Query("UserLatitude") double userLatitude,
            @Query("UserLongitude") double userLongitude,
            @Query("UserAltitude") double userAltitude);

    /**
     * buildingDetail and buildingDetailBase take the same five keys, decode the same
     * ResBuildingDetailData and differ only by path.
     */
    @GET("/v1/SearchCommunityDetail")
    Call<ResGeneric<ResBuildingDetailData>> buildingDetail(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CommunityID") int communityID);

    /**
     * The Base variant of buildingDetail, with an identical signature.
     */
    @GET("/v1/SearchCommunityDetailBase")
    Call<ResGeneric<ResBuildingDetailData>> buildingDetailBase(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CommunityID") int communityID);

    /**
     * IsRealAddressDeal is an int here but a boolean in searchDeal. It goes out as a number such
     * as 1 in this call and as true or false there.
     */
    @GET("/v1/SearchCommunityTradeCase")
    Call<ResGeneric<ResBuildingDealData>> buildingDealList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CommunityID") int communityID,
            @Query("Limit") int limit,
            @Query("Page") int page,
            @Query("Sequence") int sequence,
            @Query("IsRealAddressDeal") int isRealAddressDeal);

    /**
     * Has no paging keys, only CommunityID and Sequence on top of the identity group.
     */
    @GET("/v1/SearchCommunitySellCase")
    Call<ResGeneric<ResBuildingSellData>> buildingSellList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("CommunityID") int communityID,
            @Query("Sequence") int sequence);

    /**
     * Posts PosBuildingMessage and gets the same ResBaseData reply as leaveMessage and
     * dealMessage.
     */
    @POST("/v1/CreateCommunityMessage")
    Call<ResGeneric<ResBaseData>> buildingMessage(@Body PosBuildingMessage body);

    /**
     * Lists favorites as ResBuildingFollowList, a different type from the ResBuildingFollow
     * returned by the create, delete and memo calls.
     */
    @GET("/v1/CommunityFavorite")
    Call<ResGeneric<ResBuildingFollowList>> followBuilding(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType
    );

    /**
     * Lat and Lng are primitive doubles, so coordinates left unset still go out as 0.0.
     */
    @GET("/v1/SellList")
    Call<ResGeneric<ResSellDetailData>> sellDetail(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("County") String county,
            @Query("District") String district,
            @Query("Address") String address,
            @Query("Lat") double lat,
            @Query("Lng") double lng);

    /**
     * The /api/v2/sell endpoints send no Method key. Unlike sellDetail, this one sends Road
     * instead of Lat and Lng.
     */
    @GET("/api/v2/sell/Detail")
    Call<ResGeneric<ResSellDetailData>> sellDetailV2(
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("County") String county,
            @Query("District") String district,
            @Query("Address") String address,
            @Query("Road") String road);

    /**
     * Sends the same PosSellMessage as dealMessage, under the /api/v2/sell prefix.
     */
    @POST("/api/v2/sell/CreateMessage")
    Call<ResGeneric<ResBaseData>> sellMessage(@Body PosSellMessage posSellMessage);

    /**
     * CaseType is an int here but a String in searchHouse. The key is the same, and the value here
     * is the int's decimal text.
     */
    @GET("/v1/SellTradeCaseList")
    Call<ResGeneric<ResSellDealData>> sellTradeCaseList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("County") String county,
            @Query("District") String district,
            @Query("Address") String address,
            @Query("CaseType") int caseType,
            @Query("Sequence") int sequence);

    /**
     * The v2 counterpart of sellTradeCaseList: the same keys minus Method, and the same
     * ResSellDealData response.
     */
    @GET("/api/v2/sell/TradeList")
    Call<ResGeneric<ResSellDealData>> sellTradeCaseListV2(
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("County") String county,
            @Query("District") String district,
            @Query("Address") String address,
            @Query("CaseType") int caseType,
            @Query("Sequence") int sequence);

    /**
     * Decodes SellDealObjects directly inside ResGeneric rather than a separate Res-prefixed data
     * type.
     */
    @GET("/api/v2/sell/DetailTrade")
    Call<ResGeneric<SellDealObjects>> sellDetailListV2(
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("County") String county,
            @Query("District") String district,
            @Query("Address") String address
    );

    /**
     * CoordinateY2 緯度 -- LAT
     * CoordinateX2 經度 -- LNG
     */
    @GET("/v1/SellCaseList")
    Call<ResGeneric<ResSellSaleData>> sellCaseList(
            @Query("Method") String method,
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("Sequence") int sequence,
            @Query("CoordinateY2") double coordinateY2,
            @Query("CoordinateX2") double coordinateX2);

    /**
     * The Java parameters keep the coordinateY2 and coordinateX2 names, but the keys sent are Lat
     * and Lng. coordinateY2, latitude per the note on sellCaseList, therefore goes out as Lat, for
     * example Lat=25.0&Lng=121.5.
     */
    @GET("/api/v2/sell/CaseList")
    Call<ResGeneric<ResSellSaleData>> sellCaseListV2(
            @Query("MemberToken") String memberToken,
            @Query("DeviceUid") String deviceUid,
            @Query("OSType") int osType,
            @Query("Sequence") int sequence,
            @Query("Lat") double coordinateY2,
            @Query("Lng") double coordinateX2);

    /**
     * Takes 27 positional parameters, and CoordinateX2 precedes CoordinateY2 here, the reverse of
     * searchBuildingList and searchShop. CaseTypeName and MutiBuildAge are lists expanded per
     * element, ParkingSpace is a single String, and IsRealAddressDeal is a boolean sent as true or
     * false.
     */
    @GET("/v1/SearchDeal")
    Call<ResGeneric<ResDealMarketData>> searchDeal(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("Limit") int Limit,
            @Query("Page") int Page,
            @Query("Sequence") int Sequence,
            @Query("SearchMode") int SearchMode,
            @Query("County") String County,
            @Query("District") String District,
            @Query("MRTLineID") String MRTLineID,
            @Query("MRTStationID") String MRTStationID,
            @Query("CoordinateX2") double CoordinateX2,
            @Query("CoordinateY2") double CoordinateY2,
            @Query("Distance") int Distance,
            @Query("SID") int SID,
            @Query("RoadName") String RoadName,
            @Query("DealRange") int DealRange,
            @Query("CaseTypeName") List<String> CaseTypeName,
            @Query("MutiBuildAge") List<String> MutiBuildAge,
            @Query("ParkingSpace") String ParkingSpace,
            @Query("UserLatitude") double UserLatitude,
            @Query("UserLongitude") double UserLongitude,
            @Query("UserAltitude") double UserAltitude,
            @Query("ForFollowQuoteCondition") int ForFollowQuoteCondition,
            @Query("FollowQuoteConditionID") int FollowQuoteConditionID,
            @Query("IsRealAddressDeal") boolean IsRealAddressDeal);

    /**
     * KeyWords is sent as given, and Retrofit percent-encodes it, so characters such as spaces or
     * CJK text arrive URL-encoded.
     */
    @GET("/v2/AutoComplete")
    Call<ResGeneric<ResKeywordData>> autoComplete(@Query("Method") String method,
                                                  @Query("MemberToken") String memberToken,
                                                  @Query("DeviceUid") String deviceUid,
                                                  @Query("OSType") int osType,
                                                  @Query("SearchMode") int searchMode,
                                                  @Query("County") String county,
                                                  @Query("District") String district,
                                                  @Query("KeyWords") String keyWords);

    /**
     * Pages by LastNoticeID, a String cursor, together with PageCount. A null LastNoticeID is
     * omitted from the URL, and featureID expands to repeated FeatureID keys.
     */
    @GET("/v2/Notify")
    Call<ResGeneric<ResMyNotificationData>> notify(@Query("Method") String method,
                                                   @Query("MemberToken") String memberToken,
                                                   @Query("DeviceUid") String deviceUid,
                                                   @Query("OSType") int osType,
                                                   @Query("PageCount") int pageCount,
                                                   @Query("LastNoticeID") String lastNoticeID,
                                                   @Query("FeatureID") List<Integer> featureID,
                                                   @Query("IsMutiReturnArray") boolean isMutiReturnArray);

    /**
     * DeleteID is a single String carried in the query string, because a DELETE here carries no
     * body.
     */
    @DELETE("/v1/Notify/Delete")
    Call<ResGeneric<ResMyNotificationData>> notifyDelete(
            @Query("Method") String Method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("DeleteID") String DeleteID);

    /**
     * A PATCH with a PosMyNotification body. It and notifyDelete both decode
     * ResMyNotificationData, the same type as notify.
     */
    @PATCH("/v1/Notify/UpdateToRead")
    Call<ResGeneric<ResMyNotificationData>> notifyUpdateToRead(@Body PosMyNotification posMyNotification);

    /**
     * CoordinateX2 comes before CoordinateY2 in the argument order, as in searchDeal. The Type,
     * County and District Strings are omitted when null.
     */
    @GET("/v2/POI")
    Call<ResGeneric<POIData>> poi(@Query("Method") String Method,
                                  @Query("MemberToken") String MemberToken,
                                  @Query("DeviceUid") String DeviceUid,
                                  @Query("OSType") int OSType,
                                  @Query("CoordinateX2") double CoordinateX2,
                                  @Query("CoordinateY2") double CoordinateY2,
                                  @Query("Type") String Type,
                                  @Query("County") String County,
                                  @Query("District") String District);

    /**
     * Sends no MemberToken, unlike most of the GET methods here. CaseSID is passed as an int.
     */
    @GET("/v1/Photo/RenderStyle")
    Call<ResGeneric<RawRenderStyle>> getRenderStyle(@Query("Method") String Method,
                                                    @Query("DeviceUid") String DeviceUid,
                                                    @Query("OSType") int OSType,
                                                    @Query("CaseSID") int CaseSID);

    /**
     * The argument order starts with CaseId and RenderStyle before the Method group. The key is
     * spelled CaseId rather than the CaseID used elsewhere, and the exact string is what the
     * server sees.
     */
    @GET("/v1/Photo/Render")
    Call<ResGeneric<RawRenderPhoto>> getRenderPhoto(@Query("CaseId") String CaseId,
                                                    @Query("RenderStyle") int RenderStyle,
                                                    @Query("Method") String Method,
                                                    @Query("DeviceUid") String DeviceUid,
                                                    @Query("OSType") int OSType);

    /**
     * Only Method, DeviceUid and OSType are sent.
     */
    @GET("/v1/Mrt")
    Call<ResGeneric<RawDataMrt>> getMrt(@Query("Method") String Method,
                                        @Query("DeviceUid") String DeviceUid,
                                        @Query("OSType") int OSType);

    /**
     * Posts a PosBase as the body rather than using query parameters.
     */
    @POST("/v1/PortalThemePic")
    Call<ResGeneric<PortalThemePic>> getPortalThemePic(@Body PosBase posBase);

    /**
     * The payload is List<PortalAds>. Retrofit passes the full generic return type to the
     * converter, so the list's element type is available when decoding.
     */
    @POST("/v1/PortalAds")
    Call<ResGeneric<List<PortalAds>>> getPortalAds(@Body PosBase posBase);

    /**
     * All loan figures are Strings, so null ones are omitted, while the three user coordinates, as
     * primitive doubles, are always sent.
     */
    @GET("/v1/Loan")
    Call<ResGeneric<ResBaseData>> loan(@Query("Method") String Method,
                                       @Query("MemberToken") String MemberToken,
                                       @Query("DeviceUid") String DeviceUid,
                                       @Query("OSType") int OSType,
                                       @Query("UserLatitude") double UserLatitude,
                                       @Query("UserLongitude") double UserLongitude,
                                       @Query("UserAltitude") double UserAltitude,
                                       @Query("TotalPrice") String TotalPrice,
                                       @Query("LoanPrice") String LoanPrice,
                                       @Query("LoanRate") String LoanRate,
                                       @Query("LoanYear") String LoanYear,
                                       @Query("GraceYea") String GraceYea);

    /**
     * The trailing slash in the path is kept in the URL. The argument order begins with County and
     * District and ends with MemberToken, and no Method key is sent.
     */
    @GET("/api/v2/sell/Road/")
    Call<ResGeneric<RoadObjects>> getRoadList(@Query("County") String County,
                                           @Query("District") String District,
                                           @Query("DeviceUid") String DeviceUid,
                                           @Query("OSType") int OSType,
                                           @Query("MemberToken") String MemberToken);

    /**
     * Sends the user's latitude and longitude but no altitude, unlike the other methods that take
     * UserLatitude.
     */
    @GET("/v1/Campaign/InRange")
    Call<ResGeneric<ResCampaignIRData>> campaignInRange(@Query("Method") String Method,
                                                        @Query("MemberToken") String MemberToken,
                                                        @Query("DeviceUid") String DeviceUid,
                                                        @Query("OSType") int OSType,
                                                        @Query("UserLatitude") double UserLatitude,
                                                        @Query("UserLongitude") double UserLongitude);

    /**
     * Posts PosCampaignPW and decodes ResCampaignPWData, a pair of types used nowhere else here.
     */
    @POST("/v1/Campaign/ServicePassword")
    Call<ResGeneric<ResCampaignPWData>> campaignPW(@Body PosCampaignPW posCampaignPW);

    /**
     * activityId and giftTypeId are ints, so both are always sent.
     */
    @GET("/v1/Campaign/QrCode")
    Call<ResGeneric<ResCampaignQCData>> campaignQrCode(@Query("Method") String Method,
                                                       @Query("MemberToken") String MemberToken,
                                                       @Query("DeviceUid") String DeviceUid,
                                                       @Query("OSType") int OSType,
                                                       @Query("ActivityId") int activityId,
                                                       @Query("GiftTypeId") int giftTypeId);

    /**
     * Keywords here is spelled with a lowercase w, while searchHouse and searchBuildingList use
     * KeyWords, and the key sent is exactly the annotation text. CoordinateY2 precedes
     * CoordinateX2 in the argument order.
     */
    @GET("/v1/SearchShop")
    Call<ResGeneric<ResStoreLocationData>> searchShop(@Query("Method") String Method,
                                                      @Query("MemberToken") String MemberToken,
                                                      @Query("DeviceUid") String DeviceUid,
                                                      @Query("OSType") int OSType,
                                                      @Query("Limit") int Limit,
                                                      @Query("Page") int Page,
                                                      @Query("SearchMode") int SearchMode,
                                                      @Query("County") String County,
                                                      @Query("District") String District,
                                                      @Query("MRTLineID") String MRTLineID,
                                                      @Query("MRTStationID") String MRTStationID,
                                                      @Query("CoordinateY2") double CoordinateY2,
                                                      @Query("CoordinateX2") double CoordinateX2,
                                                      @Query("Distance") int Distance,
                                                      @Query("RoadName") String RoadName,
                                                      @Query("Intermediaries") String Intermediaries,
                                                      @Query("Keywords") String Keywords,
                                                      @Query("UserLatitude") double UserLatitude,
                                                      @Query("UserLongitude") double UserLongitude,
                                                      @Query("UserAltitude") double UserAltitude);

    /**
     * ShopID is a String, and paging uses Limit and Page like searchShop, with Sequence added.
     */
    @GET("/v1/ShopCases")
    Call<ResGeneric<ResStoreDetailData>> shopCases(@Query("Method") String Method,
                                             @Query("MemberToken") String MemberToken,
                                             @Query("DeviceUid") String DeviceUid,
                                             @Query("OSType") int OSType,
                                             @Query("Limit") int Limit,
                                             @Query("Page") int Page,
                                             @Query("Sequence") int Sequence,
                                             @Query("ShopID") String ShopID);

    /**
     * Decodes ResBuildingDealData, the same type as buildingDealList, so one parser serves both
     * trade lists. CaseSID is a String here while CommunityID is an int.
     */
    @GET("/v1/HouseDetail/TradeList")
    Call<ResGeneric<ResBuildingDealData>> houseTradeList(@Query("Method") String Method,
                                                         @Query("MemberToken") String MemberToken,
                                                         @Query("DeviceUid") String DeviceUid,
                                                         @Query("OSType") int OSType,
                                                         @Query("CaseSID") String CaseSID,
                                                         @Query("CommunityID") int CommunityID,
                                                         @Query("SearchType") int SearchType,
                                                         @Query("HouseType") int HouseType,
                                                         @Query("DealRange") int DealRange,
                                                         @Query("Limit") int Limit,
                                                         @Query("Page") int Page,
                                                         @Query("Sequence") int Sequence);

    /**
     * Uses the same CaseID, CaseSID and CaseNo trio as houseDetail. All three are Strings and each
     * is dropped when null.
     */
    @GET("/v1/MoreHouse")
    Call<ResGeneric<ResHouseOffData>> moreHouse(@Query("Method") String Method,
                                                @Query("MemberToken") String MemberToken,
                                                @Query("DeviceUid") String DeviceUid,
                                                @Query("OSType") int OSType,
                                                @Query("CaseID") String CaseID,
                                                @Query("CaseSID") String CaseSID,
                                                @Query("CaseNo") String CaseNo);

    /**
     * Sends only the four identity keys and decodes ResUnreadData.
     */
    @GET("/v1/UnRead")
    Call<ResGeneric<ResUnreadData>> unRead(@Query("Method") String Method,
                                           @Query("MemberToken") String MemberToken,
                                           @Query("DeviceUid") String DeviceUid,
                                           @Query("OSType") int OSType);

    /**
     * Posts PosDialRecord and receives ResBaseData.
     */
    @POST("/v1/DialRecords")
    Call<ResGeneric<ResBaseData>> dialRecords(@Body PosDialRecord posDialRecord);

    /* im */

    @GET("/v2/IM/Topic/List")
    Call<ResGeneric<ResTopicList>> topicList(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("Limit") int Limit,
            @Query("TimeStamp") long TimeStamp);

    /**
     * TopicID is a String key, and quitChatRoomForWAPI takes the same five keys under the same
     * /v2/IM/Topic prefix.
     */
    @GET("/v2/IM/Topic/ClientsForWAPI")
    Call<ResGeneric<ResTopicInfo>> clientsForWAPI(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("TopicID") String TopicID);

    /**
     * A DELETE with all its arguments in the query string, matching the keys of clientsForWAPI.
     */
    @DELETE("/v2/IM/Topic/QuitChatRoomForWAPI")
    Call<ResGeneric<ResBaseData>> quitChatRoomForWAPI(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("TopicID") String TopicID);

    /**
     * Timestamp is a long and Direction an int, so both are always sent. The key is spelled
     * Timestamp here and TimeStamp in topicList, and TopicId here versus TopicID in the topic
     * calls, each sent exactly as written.
     */
    @GET("/v2/IM/Message/GetTopicMessageList")
    Call<ResGeneric<ResMessageList>> getTopicMessageList(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("TopicId") String TopicId,
            @Query("Limit") int Limit,
            @Query("Timestamp") long Timestamp,
            @Query("Direction") int Direction
    );

    /**
     * A body-only POST whose reply is ResMessageSend.
     */
    @POST("/v2/IM/Message/SendTopicMessage")
    Call<ResGeneric<ResMessageSend>> sendTopicMessage(
            @Body PosMessageSend posMessageSend
    );

    /**
     * Reads by TopicId, the same key spelling as getTopicMessageList.
     */
    @GET("/v1/IM/Message/LastRead")
    Call<ResGeneric<ResLastReadList>> getLastReadList(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType,
            @Query("TopicId") String TopicId
    );

    /**
     * The write side for last-read state, posting PosLastRead, while getLastReadList reads the
     * list back.
     */
    @POST("/v1/IM/Message/SendLastRead")
    Call<ResGeneric<ResBaseData>> sendLastRead(
            @Body PosLastRead posLastRead
    );

    /**
     * Sends only the four identity keys and returns ResGreetings.
     */
    @GET("/v1/IM/Message/FrequentlyUse")
    Call<ResGeneric<ResGreetings>> getGreetings(
            @Query("Method") String method,
            @Query("MemberToken") String MemberToken,
            @Query("DeviceUid") String DeviceUid,
            @Query("OSType") int OSType
    );

}
