/*
 * Holds the client's shared runtime state: the session and login values, city and region data,
 * search overlay results, property detail, assessment data, document types and lists, and industry
 * data. Server responses arrive as raw JSON strings tagged with an integer interface ID.
 * parseWebInterfaceResponse routes each one to a private parser that clears or replaces the
 * matching public fields. GetDetailInfo and GetAssessDetailInfo send asynchronous requests through
 * the application's web interface and store the caller's Context in a field; on success they parse
 * the result through the same dispatcher and open an activity, and on failure they show a toast.
 * Some parsers depend on earlier ones: document lists need the document types and city info that
 * the city-information parse fills, and they need mReportsHistory to have been assigned.
 */
package com.tellalio.zhididata.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenberix.realeatateinfomobile.activity.R;
import com.tellalio.zhididata.MyApplication;
import com.tellalio.zhididata.assess.AssessResidenceActivity;
import com.tellalio.zhididata.bean.AssessDetailInfo;
import com.tellalio.zhididata.bean.AssessResidenceParam;
import com.tellalio.zhididata.bean.CityInfo;
import com.tellalio.zhididata.bean.CityInfoEntity;
import com.tellalio.zhididata.bean.DiChanSalonInfo;
import com.tellalio.zhididata.bean.DocumentNews;
import com.tellalio.zhididata.bean.DocumentTypeInfoEntity;
import com.tellalio.zhididata.bean.PriceTrendInfo;
import com.tellalio.zhididata.bean.ProfessionalInfo;
import com.tellalio.zhididata.bean.RegionInformation;
import com.tellalio.zhididata.bean.SearchInfoEntity;
import com.tellalio.zhididata.bean.UserInfoEntity;
import com.tellalio.zhididata.bean.VersionInfo;
import com.tellalio.zhididata.bean.XiShuEntity;
import com.tellalio.zhididata.db.dao.DocumentDao;
import com.tellalio.zhididata.db.dao.UserInfoDao;
import com.tellalio.zhididata.search.AuctionDetailActivity;
import com.tellalio.zhididata.search.DetailActivity;
import com.tellalio.zhididata.search.EstateDetailActivity;
import com.zhidi.library.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every field is public and mutable and is overwritten by the parsers below, so a reader sees
 * whatever the most recent response left. The lint suppression covers the locale-free
 * String.format in parseCodeList.
 */
@SuppressLint("DefaultLocale")
public class WebDataStructure {
    // 主页选项卡
    public static final String TAB = "tab";
    public static final String TAB_ID = "TAB_ID";
    /**
     * Searched by getDocumentNews; nothing in this class fills it.
     */
    public List<DocumentNews> documentNewses = new ArrayList<DocumentNews>();

    /**
     * Returns the data of the first entry whose type equals the argument, or null when none
     * matches, so callers must handle null. TextUtils.equals treats two nulls as equal, so a null
     * type matches an entry with a null type.
     */
    public List<DocumentNews.DataBean> getDocumentNews(String type) {
        for (DocumentNews documentNews : documentNewses) {
            if (TextUtils.equals(documentNews.getType(), type)) {
                return documentNews.getData();
            }
        }
        return null;
    }

    // 用户信息
    public static final String keyTags = "tags";
    public static final String keyCityId = "cityId";
    public static final String keyUserName = "username";

    //登录用户信息
    public UserInfoEntity userInfoEntity;

    //是否选择过城市
    public static final int choiceCity = 0;
    //是否从退出登录页面的注册按钮进来的
    public boolean isRegister;

    public static final String token = "token";

    // 获取http的返回值失败时候的状态
    public final int[] errMsg = {
            -1,
            R.string.errormessage_interface_fail,
            R.string.errormessage_interface_timeout,
            R.string.errormessage_interface_exception,
            R.string.errormessage_interface_empty_result,
            R.string.errormessage_interface_error_input,
            R.string.errormessage_interface_notoken
    };
    // 登录后，接口返回的本地XML版本号
    public String mCurrentVersion = "";
    public List<VersionInfo> versionInfos = new ArrayList<VersionInfo>();

    /**
     * Linear scan over whichever list parseGetCityInfoResponse last assigned to cityInfos. It
     * returns -2 when no description matches, which differs from the -1 that the city ID fields
     * use for "unset".
     */
    public int getIdByCityName(String name) {
        for (CityInfo.ResponseBean cityInfo : cityInfos) {

            if (TextUtils.equals(cityInfo.getDescription(), name)) {
                return cityInfo.getId();
            }
        }
        return -2;
    }

    // 文档的ID，第二层列表中点击后使用
    public int mCurrentDocumentId = -1;
    /**
     * Written by both the token parse (interface 26) and the login parse (interface 0); whichever
     * runs last wins.
     */
    public String mCurrentToken = "";
    public String mDeviceID = "";
    // 用户类型：专业版或普通版
    public Boolean mProfEdition = true;
    // 用户名，可以是手机号或微信号
    public String mUserName = "";
    // 显示用户名
    public String mDisplayName = "";
    // 登录接口返回的信息，一般是登陆失败的时候返回错误信息
    public String mLoginMessage = "Null Login Message";
    // 登录接口返回的警示信息
    public String mAlertMessage = "Null Alert Message";
    // 不知道位置的答复
    public Boolean mNotThisTime = false;
    // 用户类型：企业用户或者普通用户
    public String mUserType = "";
    // 用户的职位，主要用来与服务端区分用户
    public String mUserJob = "";
    // 当前城市是的代码(CityId）
    public int mCurrentCityID = -1;
    // 定位的城市ID
    public int mPositionCityID = -1;
    // 定位的城市名
    public String mPositionName = "";
    // 登录成功后，获取到的默认城市ID(CityId）
    public int mDefaultCityID = -1;
    // 记录当前的比价页面的tag
    public String mCurrentTag = "";
    // 在比价页面选择tab后，如果选择二手房、办公 等，那么在点入的详细信息页面记录，一进入详细信息页面就显示对应的选项卡
    public int mCurrentDetailTab = -1;

    /**
     *  修正因素
     */
    public Map<String, List<XiShuEntity.XiuZhengXiShuItemsBean>> mCodeMap = new HashMap<>();
    /**
     * 修正因素名称
     */
    public List<String> yinShu = new ArrayList<>();
    /**
     * Reset to null at the start of every city-information parse, and set again only when a parsed
     * city's ID equals mCurrentCityID.
     */
    public LatLng mCurrentCityCenter = null;
    /**
     * Starts at the same value as defaultZoomLevel and can then diverge from it.
     */
    public Float mCurrentZoomLevel = 13.5f;
    public static final float defaultZoomLevel = 13.5f;

    /**
     * Price-trend entries; no parser in this class writes them.
     */
    public List<PriceTrendInfo.ResponseBean> chartItems = new ArrayList<PriceTrendInfo.ResponseBean>();

    //********************************** 基本信息数据结构 ***********************************//
    // 城市信息 (含多个区域信息）
    public CityInfoEntity mCityInfo;
    // 地产沙龙信息
    public DiChanSalonInfo mDiChanSalonInfo = new DiChanSalonInfo();
    // 专业人士资料
    public List<ProfessionalInfo> mProfessionalInfo = new ArrayList<>();
    // 专业人士名称
    public List<String> mProfessionalName = new ArrayList<>();
    // 获取城市信息接口返回的聊天消息提醒信息
    public String mCityListMessage;
    // 多个城市概览信息
    public List<CityInfo.ResponseBean> cityInfos = new ArrayList<CityInfo.ResponseBean>();

    /******************************* 定义用于点入商业综合体/公示页面 使用 ********************************/
    // 比价，办公，公示，工业 等点入标识
    public static final int TYPE_HOUSE = 0;
    /**
     * These values are compared against mActiveSearchType in onGetDetailInfoSuccess. Only
     * TYPE_HOUSE and TYPE_LAND have their own activity, and every other value opens
     * EstateDetailActivity.
     */
    public static final int TYPE_COMMERCE = 1;
    public static final int TYPE_OFFICE = 2;
    public static final int TYPE_LAND = 3;
    public static final int TYPE_LAND1 = 4;
    /**
     * documentTypes and usage each hold four entries; iconTypeName below holds fifteen, and its
     * last entry is empty.
     */
    public static final int[] documentTypes = {78, 90, 89, 110};
    public static final String[] usage = {"ZhuZhai", "ShangYe", "BanGong", "JingYingXinYongDi"};
    public static final String[] iconTypeName = {"住宅二手房", "住宅新房", "住宅广告楼盘", "沿街商铺", "商业综合体", "商业广告楼盘", "住宅底商", "办公二手房", "办公新房", "办公广告楼盘", "成交", "待交易", "取消交易", "未交易", ""};
    /******************************* 定义用于点入住宅页面 使用 ********************************/
    // 住宅详情页面需要的楼盘ID
    public int houseID;

    //********************************** 查询结果 ***********************************//
    // 0: 比价， 1：公示，  2： 办公， 3： 工业
    public int mActiveSearchType = -1;
    // 当前选中的查询结果的项目序数
    public int mSelectedItemIndex = -1;
    // 新的查询会覆盖旧的，按自然规则选项卡的内容在选项卡之间切换也是根据当前选项卡的名字更新
    public ArrayList<SearchInfoEntity> mOverlayData = new ArrayList<SearchInfoEntity>();

    /**
     * Index in mOverlayData of the item with this WuYeBianHao, or -1 when there is none.
     */
    public int getIndexByWuYeBianHao(int wuYeBianHao) {
        for (int i = 0; i < mOverlayData.size(); i++) {
            // If several items share the number, the lowest index is returned.
            if (mOverlayData.get(i).getWuYeBianHao() == wuYeBianHao) {
                return i;
            }
        }
        return -1;
    }

    //********************************** 详细信息 ***********************************//
    public ArrayList<String> mYearList = new ArrayList<String>();
    /**
     * A single instance reused for every detail response; parseGetDetailInfoResponse overwrites
     * its fields and clears its maps in place.
     */
    public estateDetailInfo mDetailInfo = new estateDetailInfo();
    /**
     * Section titles are keyed by section number, and each section map is keyed by the row number
     * the server sends, so rows may be sparse and can be iterated in key order.
     */
    public class estateDetailInfo {
        public int houseID;
        public String wuYeMingCheng;
        public Boolean bAllowAssess;
        public Boolean bShowPriceTrend;
        /**
         * Accepts any section number the server sends, while only sections 1 to 4 have item maps.
         */
        public SparseArray<String> strSectionTitles = new SparseArray<String>();
        public SparseArray<estateDetailInfoItem> firstSection = new SparseArray<estateDetailInfoItem>();
        public SparseArray<estateDetailInfoItem> secondSection = new SparseArray<estateDetailInfoItem>();
        public SparseArray<estateDetailInfoItem> thirdSection = new SparseArray<estateDetailInfoItem>();
        public SparseArray<estateDetailInfoItem> fourSection = new SparseArray<estateDetailInfoItem>();
        public ArrayList<Integer> photoIDs = new ArrayList<Integer>();
    }
    /**
     * A name and content pair used both for detail rows and for assessment results; pictureResId
     * is never set in this class.
     */
    public class estateDetailInfoItem {
        public String strName;
        public String strContent;
        public int pictureResId;
    }

    /**
     * Matched against the "Section" value of each display item; items with any other section are
     * logged and dropped.
     */
    public static final int SECTION_FIRST = 1;
    public static final int SECTION_SECOND = 2;
    public static final int SECTION_THIRD = 3;
    public static final int SECTION_FOURTH = 4;

    public static final String keyVisitedManual001 = "keyVisitedManual001";

    //********************************** 城市信息 ***********************************//
    public class cityInformation {
        public boolean bEnable;
        public String cityName;
        public String cityCode;
        public int cityID;
        public int parentId;
        public LatLng cityCenter;
        public int cityLevel;
        public ArrayList<RegionInformation> regionInfo = new ArrayList<RegionInformation>();
        public ArrayList<cityInformation> SubordinateInfo = new ArrayList<cityInformation>();
        // 城市广告图片的URL列表，比如说过年祝福
        public ArrayList<String> cityAdsURL = new ArrayList<String>();
        public ArrayList<String> cityAdsTimeStamp = new ArrayList<String>();
        // 城市LOGO的URL列表
        public String cityLogoURL;
        public String cityLogoTimeStamp;
        // 公司LOGO的URL列表
        public String companyLogoURL;
        public String companyLogoTimeStamp;
        // 关于我们页面的大图的URL列表
        public String aboutUsImageURL;
        public String aboutUsImageTimeStamp;
        // 公司 Email
        public String email;
        // 公司 Address
        public String address;
        public String jianJie;
        public String mingCheng;
        public String yingWenMing;
        public boolean bZhiWu;
        // 电话号码
        public ArrayList<String> phoneList = new ArrayList<String>();

        /**
         * Reads cityCenter.latitudeE6 directly, so it throws if cityCenter has not been set.
         */
        @Override
        public String toString() {
            return "{cityID:" + cityID + ", Name:" + cityName + ",Code:" + cityCode + ", ParentId:" + parentId + ", Center:{" + cityCenter.latitudeE6 + ", " + cityCenter.longitudeE6 + "}" +
                    ", Region: " + regionInfo.toString() + ", CityAds: " + cityAdsURL.toString() + ", CityLogo: " + cityLogoURL + ", CompanyLogo: " + companyLogoURL + ", AboutUs: " + aboutUsImageURL + ", Email: " + email + ", Address: " + address + ", Phone: " + phoneList.toString() + "}";
        }
    }

    /**
     * Replaced as a whole object by the interface 12 parse, and can become null if that body is
     * empty.
     */
    public AssessDetailInfo mAssessDetail = new AssessDetailInfo();
    // 所有的评估结果都按相同方式显示
    public ArrayList<estateDetailInfoItem> mAssessResult = new ArrayList<estateDetailInfoItem>();
    public int mAssessIndustryIndex = -1;
    private String kTag = "WebDataStructure";
    /**
     * Set by GetAssessDetailInfo to the property number it requests.
     */
    public int mAssessID;
    /**
     * Taken from the login response; 0 when the field is absent, because fastjson's getIntValue
     * defaults to 0.
     */
    public int mLoginErrorCode;
    /**
     * Holds the last Context given to the dispatcher or to a request method. The async callbacks
     * use it to start activities and show toasts, so a later call redirects an earlier request's
     * result.
     */
    public Context context;
    /**
     * Must be assigned before interface 11 is parsed. It stores one key per document already seen,
     * and those keys decide the bNew flags.
     */
    public SharedPreferences mReportsHistory;
    //  获得城市信息
    public static final int GET_CITYINFO = 0;
    // 获取工业信息
    public static final int GET_GJGINFO = 1;
    /**********
     * 工业相关数据结构
     *******************************/
    // 工业详细信息，返回部分，目前只有工业区数据
    public ArrayList<industryInfo> mIndustryInfoList = new ArrayList<industryInfo>();
    public class industryInfo {
        public int industryID;
        public String industryName;
        public ArrayList<String> industryPhotoURL = new ArrayList<String>();
    }


    /**
     * Leaves setup to initialize.
     */
    public WebDataStructure() {
    }

    /**
     * Persists the current userInfoEntity through UserInfoDao, using the application instance as
     * its context.
     */
    public void saveUserInfo() {
        UserInfoDao userInfoDao = new UserInfoDao(MyApplication.getInstance());
        userInfoDao.save(userInfoEntity);
    }

    // 工业详细信息，数据结构部分，目前有 编码代表 和 构造列表
    public ArrayList<codeStructure> mIndustryBuildingStructureCode = new ArrayList<codeStructure>();

    /**
     * A name and code pair built from the MiaoShu and DaiMa fields of the industry response.
     */
    public class codeStructure {
        public String name;
        public String code;

        public codeStructure(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            return "{name:" + name + ", code:" + code + "}";
        }
    }

    //********************************** 文件类消息数据结构 ***********************************//
    // 文件消息类型列表，有公示，竞拍，信息 等等
    public List<DocumentTypeInfoEntity> mDocumentTypes = new ArrayList<DocumentTypeInfoEntity>();
    /**
     * Both lists are rebuilt from mDocumentTypes on each document-type parse.
     */
    public ArrayList<DocumentTypeInfoEntity> mIsloateDocumentTypes = new ArrayList<>();//只含周刊
    public ArrayList<DocumentTypeInfoEntity> mNonWeeklyDocumentTypes = new ArrayList<>();//不含周刊
    //每种文件类型最近文件
    public ArrayList<List<documentInfo>> mDocumentList = new ArrayList<List<documentInfo>>();

    /**
     * The match is exact and case-sensitive and returns null when nothing matches. Every entry
     * needs a non-null documentTypeName, because equals is called on it.
     */
    public DocumentTypeInfoEntity getDocument(String name) {

        for (DocumentTypeInfoEntity item : mDocumentTypes) {
            if (item.documentTypeName.equals(name)) {
                return item;
            }
        }
        return null;
    }

    // 每种文档类型下的文件列表
    public class documentInfo {
        /**
         * bNew is computed in parseGetDocumentListResponse from whether the document's key was
         * already in mReportsHistory.
         */
        public String title;
        public String shortTitle;
        public String documentURL;
        public int documentID;
        public String releaseDate;
        public String closeDate;
        public String release;
        public String qiShu;
        // 是否新文档
        public boolean bNew;
    }

    //********************************** 初始化 ***********************************//
    public void initialize() {
        // Creates fresh assessment parameters, clears the active search type, rebuilds the year
        // list, and seeds the "总户数修正" entry of mCodeMap, which parseXiuZhengXiShu later lists
        // first in yinShu.
        assessResidenceParam = new AssessResidenceParam();
        mActiveSearchType = -1;
        initializeYearList();
        parseCodeList();
    }

    /**
     * With a Calendar year of 2000+k, the loop adds k strings running from 2000+k down to 2001,
     * and "全部" is then inserted at index 0, giving k+1 entries.
     */
    private void initializeYearList() {
        mYearList.clear();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR) - 2000;
        for (int year = currentYear - 1; year >= 0; --year) {
            mYearList.add(Integer.toString(year + 2001));
        }
        mYearList.add(0, "全部");
    }

    //********************************** 接口返回统一处理 ***********************************//
    public AssessResidenceParam assessResidenceParam;

    /**
     * Only the first optional section ID is read, and only interface 11 uses it; the default is
     * -1. Any exception thrown by a parser is caught below, so state that was cleared before the
     * failure stays cleared.
     */
    public void parseWebInterfaceResponse(int interfaceID,
                                          String textRespond, Context context, Integer... sectionID) {
        this.context = context;
        // If no section is passed, interface 11 calls mDocumentList.get(-1), which throws inside
        // the try and is only logged.
        int section = -1;
        if (sectionID.length > 0) {
            section = sectionID[0];
        }
        try {
            // 消息接口
            switch (interfaceID) {


                // A Gson-based city list that replaces cityInfos, used by getIdByCityName.
                case 41: {
                    parseGetCityInfoResponse(textRespond);
                    break;
                }

                // 登录接口
                case 26: {
                    // Updates only the token and leaves all other login state as it was.
                    parseTokenRespone(textRespond);
                    break;
                }
                // The full login parse, which can also parse embedded city information.
                case 0: {
                    parseLoginResponse(textRespond);
                    break;
                }
                // The same city-information parse that the login response triggers for its
                // XiTongXinXiEx field.
                case 15: {
                    parseGetCityInformationResponse(textRespond);
                    break;
                }
                // 查询消息列表
                case 4: {
                    // Interfaces 4 and 14 share the same overlay parsing logic and both replace
                    // mOverlayData.
                    parseGetMapOverlayListResponse(textRespond);
                    break;
                }
                // 选项卡筛选查询功能
                case 14: {
                    parseInfoSearchListResponse(textRespond);
                    break;
                }
                // 单个消息， 根据wuYeBianHao 查询，也就是 详细信息 点入界面 的数据
                case 6: {
                    // Fills mDetailInfo; onGetDetailInfoSuccess routes its results here before
                    // choosing an activity.
                    parseGetDetailInfoResponse(textRespond);
                    break;
                }
                // 获取当前城市的所有文档的题目，每种文档每年一个标题
                case 11: {
                    // The section selects which list in mDocumentList is cleared and refilled.
                    parseGetDocumentListResponse(textRespond, section);
                    break;
                }

                // 获取修正的详细信息，无输入
                case 12: {
                    parseGetAssessDetailInfoResponse(textRespond);
                    break;
                }
                // 评估结果，输入比价信息 以及 修正的详细信息
                case 13: {
                    parseGetAssessResultResponse(textRespond);
                    break;
                }

                //工业信息
                case 16: {
                    parseGetIndustryInfoResponse(textRespond);
                    break;
                }
                // 工业->评估结果，输入比价信息 以及 修正的详细信息
                case 17: {
                    parseGetIndustryAssessResultResponse(textRespond);
                    break;
                }

                // 这些接口的返回无需解析
                case 5:
                // These interface IDs are accepted without touching any state, so they do not
                // reach the default log.
                case 8:
                case 23: {
                    break;
                }
                // 快速访问接口
                case 44: {
                    // The target method has an empty body, so this case changes nothing.
                    parseQuickAccessResponse(textRespond);
                    break;
                }
                // Professional profiles (25), salon detail by document ID (24), and correction
                // factors (27).
                case 25:
                    parseInfoProfressionalListResponse(textRespond);
                    break;
                case 24:
                    parseByDocumentIdResultResponse(textRespond);
                    break;

                case 27:
                    parseXiuZhengXiShu(textRespond);
                    break;
                // Unknown IDs are logged only; no state changes.
                default: {
                    // 其他非已知接口，或者后期可能是点入详细信息，然后去取图片之类
                    MyApplication.MyLog(kTag, "parseWebInterfaceResponse error! Invalid interfaceID: " + interfaceID, MyApplication.logWebDataStructure);
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged, and the exception itself is dropped, so failures
            // show no cause.
            MyApplication.MyLog(kTag, "Wrong", MyApplication.logFailure);
        }
    }

    /**
     * A null or empty body makes Gson return null, so getResponse throws and the dispatcher
     * catches it. Because cityInfos is reassigned rather than filled, existing references to the
     * old list keep the old data.
     */
    private void parseGetCityInfoResponse(String textRespond) {
        Gson gson = new Gson();
        CityInfo cityInfo = gson.fromJson(textRespond, new TypeToken<CityInfo>() {
        }.getType());
        cityInfos = cityInfo.getResponse();
    }

    /**
     * The token changes only when the body parses to a JSON object.
     */
    private void parseTokenRespone(String textRespond) {
        JSONObject resp_data_json = JSON.parseObject(textRespond);
        if (resp_data_json != null) {
            mCurrentToken = resp_data_json.getString("Token");
        }
    }

    /**
     * mCurrentCityID is set to the default city before the embedded city information is parsed, so
     * the city-center match inside that parse uses the new ID.
     */
    private void parseLoginResponse(String textRespond) {
        JSONObject response;
        String cityInfoJson = "";
        response = JSON.parseObject(textRespond);
        if (response != null) {
            mDefaultCityID = response.getIntValue("CityId");
            mCurrentToken = response.getString("TokenId");
            mCurrentCityID = mDefaultCityID;
            mDisplayName = response.getString("UserName");
            this.mUserType = response.getString("UserType");
            this.mUserJob = response.getString("Job");
            // A missing or empty user type falls back to "Public", and that value is then sent as
            // userType by GetDetailInfo.
            if (mUserType == null || mUserType.equals("")) {
                mUserType = "Public";
            }
            mLoginErrorCode = response.getIntValue("ErrorCode");
            mLoginMessage = response.getString("Message");
            // The alert message is read only for error codes 1 and -1; for any other code it keeps
            // its previous value.
            if (mLoginErrorCode == 1 || mLoginErrorCode == -1) {
                mAlertMessage = response.getString("AlertMessage");
            }
            cityInfoJson = response.getString("XiTongXinXiEx");
            if (cityInfoJson != null) {
                // 解析城市信息
                parseGetCityInformationResponse(cityInfoJson);
            }
        }
    }

    /**
     * Accepts the CityInfo array either at the top level or under "Response". jsonResponse is
     * reassigned in the second case, so DocumentType and CityListMessage are read from the same
     * level as the array. Each iteration writes into the one mCityInfo, so scalar fields end with
     * the last city's values, while regions from every city are appended to a single list.
     */
    private void parseGetCityInformationResponse(String textRespond) {
        mCityInfo = new CityInfoEntity();
        JSONObject jsonResponse = JSON.parseObject(textRespond);
        JSONArray cityInformationArray = jsonResponse.getJSONArray("CityInfo");
        if (cityInformationArray == null) {
            jsonResponse = jsonResponse.getJSONObject("Response");
            cityInformationArray = jsonResponse.getJSONArray("CityInfo");
        }
        // Cleared so that a response without the current city leaves the center null instead of
        // keeping one from an earlier parse.
        mCurrentCityCenter = null;
        for (int nIndex = 0; nIndex < cityInformationArray.size(); ++nIndex) {
            JSONObject cityInformation = (JSONObject) cityInformationArray.get(nIndex);
            mCityInfo.cityID = cityInformation.getIntValue("Id");
            mCityInfo.cityName = cityInformation.getString("Description");
            mCityInfo.cityCode = cityInformation.getString("Code");

            // Center arrives as a JSON string nested inside the object, so it is parsed a second
            // time.
            JSONObject cityCenter = (JSONObject) JSON.parse(cityInformation.getString("Center"));
            mCityInfo.setLatitude(cityCenter.getDoubleValue("Latitude"));
            mCityInfo.setLongitude(cityCenter.getDoubleValue("Longitude"));
            mCityInfo.cityLevel = cityInformation.getIntValue("Level");
            mCityInfo.bEnable = cityInformation.getBooleanValue("Enable");
            mCityInfo.parentId = cityInformation.getIntValue("ParentId");
            MyApplication.MyLog(kTag, "Id: " + mCityInfo.cityID + ", Description: " + mCityInfo.cityName + ", Center: " + mCityInfo.getCityCenter() + ", ParentID: " + mCityInfo.parentId, MyApplication.logParseCityInformation);

            // 公司信息
            JSONObject gognSiXinxi = (JSONObject) JSON.parse(cityInformation.getString("GongSiXinXi"));
            // Always two entries, and either may be null when Phone1 or Phone2 is absent.
            List<String> phoneNumbers = new ArrayList<String>();
            phoneNumbers.add(gognSiXinxi.getString("Phone1"));
            phoneNumbers.add(gognSiXinxi.getString("Phone2"));
            mCityInfo.setPhoneList(phoneNumbers);//设置电话
            mCityInfo.email = gognSiXinxi.getString("EMail");
            mCityInfo.address = gognSiXinxi.getString("Address");
            mCityInfo.jianJie = gognSiXinxi.getString("JianJie");
            mCityInfo.mingCheng = gognSiXinxi.getString("MingCheng");
            mCityInfo.yingWenMing = gognSiXinxi.getString("YingWenMing");
            mCityInfo.SiteUrl = gognSiXinxi.getString("SiteUrl");
            mCityInfo.bZhiWu = gognSiXinxi.getBooleanValue("ZhiWu");

            // 系统照片
            JSONArray xiTongZhaoPianArray = JSONArray.parseArray(gognSiXinxi.getString("XiTongZhaoPian"));
            List<String> adsURLs = new ArrayList<String>();
            for (int imageIndex = 0; imageIndex < xiTongZhaoPianArray.size(); ++imageIndex) {
                JSONObject imageInfo = (JSONObject) xiTongZhaoPianArray.get(imageIndex);
                String imageType = imageInfo.getString("ZhaoPianLeiXing");
                String imageURL = "http://" + imageInfo.getString("Url");
                String createData = imageInfo.getString("CreateDate");
                if (imageType.equals("城市图标")) {
                    mCityInfo.cityLogoURL = imageURL;
                    MyApplication.MyLog(kTag, "    城市图标: " + imageURL, MyApplication.logParseCityInformation);
                } else if (imageType.equals("广告")) {
                    adsURLs.add(imageURL);
                    MyApplication.MyLog(kTag, "    广告: " + imageURL, MyApplication.logParseCityInformation);
                } else if (imageType.equals("关于我们")) {
                    mCityInfo.aboutUsImageURL = imageURL;
                    MyApplication.MyLog(kTag, "    关于我们: " + imageURL, MyApplication.logParseCityInformation);
                } else if (imageType.equals("公司图标")) {
                    mCityInfo.companyLogoURL = imageURL;
                    MyApplication.MyLog(kTag, "    公司图标: " + imageURL, MyApplication.logParseCityInformation);
                } else {

                    MyApplication.MyLog(kTag, "    Unknown image type:" + imageType, MyApplication.logFailure);
                    // Unknown types skip the reattachment of the ads list, but ads already
                    // collected are kept.
                    continue;
                }
                mCityInfo.setCityAdsURL(adsURLs);
            }

            // 取出区域信息
            JSONArray xinZhengQuYuArray = JSONArray.parseArray(cityInformation.getString("XinZhengQuYu"));
            for (int regionIndex = 0; regionIndex < xinZhengQuYuArray.size(); ++regionIndex) {
                JSONObject regionInfo = (JSONObject) xinZhengQuYuArray.get(regionIndex);
                RegionInformation regionInformation = new RegionInformation();
                regionInformation.regionID = regionInfo.getIntValue("Id");
                regionInformation.regionName = regionInfo.getString("Description");
                JSONObject cityCenterArr = (JSONObject) JSON.parse(cityInformation.getString("Center"));
                regionInformation.setLatitude(cityCenterArr.getDoubleValue("Latitude"));
                regionInformation.setLongitude(cityCenterArr.getDoubleValue("Longitude"));
                MyApplication.MyLog(kTag, "    Id: " + regionInformation.regionID + ", Description: " + regionInformation.regionName + ", Center: " + regionInformation.getCityCenter(), MyApplication.logParseCityInformation);
                mCityInfo.regionInfo.add(regionInformation);
            }
            // When several cities share the current ID, the last match sets the center.
            if (mCurrentCityID == mCityInfo.cityID) {
                mCurrentCityCenter = mCityInfo.getCityCenter();
                MyApplication.MyLog(kTag, "mCurrentCityID matched at: " + nIndex + ", " + mCurrentCityID, MyApplication.logParseCityInformation);
            }
        }
        // 获取城市信息接口返回的关于文档类型数据
        parseGetDocumentTypeResponse(jsonResponse.getString("DocumentType"));
        // 获取城市信息接口返回的聊天消息内容
        mCityListMessage = jsonResponse.getString("CityListMessage");
    }

    // 选项卡逻辑关系
    private void parseGetMapOverlayListResponse(String textRespond) {
        // The selection is reset because indexes into the old list would point at unrelated items.
        // If Gson returns null, addAll throws after the clear and the list stays empty.
        mOverlayData.clear();
        mSelectedItemIndex = -1;

        Gson gson = new Gson();
        mOverlayData.addAll(gson.fromJson(textRespond, new TypeToken<ArrayList<SearchInfoEntity>>() {
        }.getType()));
        MyApplication.MyLog(kTag, "Total overlay: " + mOverlayData.size(), MyApplication.logWebDataStructure);
    }


    private void parseInfoSearchListResponse (String textRespond)
    {
        // Identical to parseGetMapOverlayListResponse, so both interfaces leave mOverlayData in
        // the same shape.
        mOverlayData.clear();
        mSelectedItemIndex = -1;

        Gson gson = new Gson();

        mOverlayData.addAll(gson.fromJson(textRespond, new TypeToken<ArrayList<SearchInfoEntity>>() {}.getType()));
        MyApplication.MyLog(kTag, "Total overlay: " + mOverlayData.size(), MyApplication.logWebDataStructure);
    }

    /**
     * The two lists are rebuilt together, so mProfessionalName.get(i) is the name of
     * mProfessionalInfo.get(i).
     */
    private void parseInfoProfressionalListResponse(String textRespond) {
        mProfessionalInfo.clear();
        mProfessionalName.clear();
        JSONObject jsonObject = JSON.parseObject(textRespond);
        // Requires a "Response" array; without one, size() throws and the dispatcher catches it.
        JSONArray jsonArray = jsonObject.getJSONArray("Response");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject itemInfo = (JSONObject) jsonArray.get(i);
            ProfessionalInfo info = new ProfessionalInfo();
            info.mingCheng = itemInfo.getString("MingCheng");
            info.dianHua = itemInfo.getString("DianHua");
            info.email = itemInfo.getString("EMail");
            info.zhengShu = itemInfo.getString("ZhengShu");
            info.zhiWu = itemInfo.getString("ZhiWu");
            info.jianJie = itemInfo.getString("JianJie");
            info.zhaoPian = itemInfo.getString("ZhaoPian");
            info.zhengShuBreak = itemInfo.getString("ZhengShuBreak");
            mProfessionalInfo.add(info);
            mProfessionalName.add(info.mingCheng);
        }
        MyApplication.MyLog(kTag, "Total infoSearch: " + jsonArray.size(), MyApplication.logWebDataStructure);

    }

    // 从JsonArray解析图片
    public Bitmap parseBase64PictureResponse(String textRespond, Context context) {
        // Not reached through the dispatcher. It returns null when FileContents is absent, and
        // also when the decoded bytes are not an image BitmapFactory can read.
        Bitmap bitmap = null;
        JSONObject jsonObject = JSON.parseObject(textRespond);
        String base64String = jsonObject.getString("FileContents");
        if (base64String != null) {
            byte[] buffer = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        }
        return bitmap;
    }

    // 从JsonArray解析详细信息文字内容
    private void parseGetDetailInfoResponse(String textRespond) {
        JSONObject jsonObject = JSON.parseObject(textRespond);
        mDetailInfo.houseID = jsonObject.getIntValue("WuYeBianHao");
        mDetailInfo.wuYeMingCheng = jsonObject.getString("WuYeMingCheng");
        mDetailInfo.bAllowAssess = jsonObject.getBoolean("YunXuPingGu");
        mDetailInfo.bShowPriceTrend = jsonObject.getBoolean("Chart");
        // Absent flags become false, so the detail screen can test these Boolean fields without a
        // null check.
        if (mDetailInfo.bAllowAssess == null) {
            mDetailInfo.bAllowAssess = false;
        }
        if (mDetailInfo.bShowPriceTrend == null) {
            mDetailInfo.bShowPriceTrend = false;
        }
        MyApplication.MyLog(kTag, "详细信息：  ID: " + mDetailInfo.houseID + ", 允许评估：" + mDetailInfo.bAllowAssess, MyApplication.logWebDataStructure);
        // Titles are cleared and refilled; a repeated section number keeps the last title.
        mDetailInfo.strSectionTitles.clear();
        JSONArray titleInfo = JSONArray.parseArray(jsonObject.getString("Title"));
        for (int index = 0; index < titleInfo.size(); ++index) {
            JSONObject titleList = (JSONObject) titleInfo.get(index);
            int section = titleList.getIntValue("Section");
            String title = titleList.getString("Name");
            mDetailInfo.strSectionTitles.put(section, title);
            MyApplication.MyLog(kTag, "Section: " + section + ", Title: " + title, MyApplication.logWebDataStructure);
        }
        // All four sections are cleared before refilling, and a repeated section and row pair
        // keeps the last item.
        mDetailInfo.firstSection.clear();
        mDetailInfo.secondSection.clear();
        mDetailInfo.thirdSection.clear();
        mDetailInfo.fourSection.clear();
        JSONArray displayInfo = JSONArray.parseArray(jsonObject.getString("Display"));
        for (int index = 0; index < displayInfo.size(); ++index) {
            JSONObject displayItem = (JSONObject) displayInfo.get(index);
            estateDetailInfoItem item = new estateDetailInfoItem();
            int section = displayItem.getIntValue("Section");
            int row = displayItem.getIntValue("Row");
            item.strName = displayItem.getString("Name");
            item.strContent = displayItem.getString("Content");
            String debugInfo = "Section: " + section + ", Row: " + row + ", Name: " + item.strName + ", Content: " + item.strContent;
            if (section == SECTION_FIRST)
            {
                mDetailInfo.firstSection.put(row, item);
            } else if (section == SECTION_SECOND) {
                mDetailInfo.secondSection.put(row, item);
            } else if (section == SECTION_THIRD) {
                mDetailInfo.thirdSection.put(row, item);
            } else if (section == SECTION_FOURTH) {
                mDetailInfo.fourSection.put(row, item);
            } else {
                debugInfo = "Invalid Section ID! " + debugInfo;
            }
            MyApplication.MyLog(kTag, debugInfo, MyApplication.logWebDataStructure);
        }
        // 解析ID
        parseGetDetailInfoPicturesIDResponse(jsonObject.getString("Photo"));
    }


    // 从JsonArray解析图片的ID
    private void parseGetDetailInfoPicturesIDResponse(String textRespond) {

        // Each element must be held by fastjson as an Integer; otherwise the cast throws and the
        // dispatcher catches it, leaving photoIDs partly filled.
        mDetailInfo.photoIDs.clear();
        JSONArray idInfo = JSONArray.parseArray(textRespond);
        for (int index = 0; index < idInfo.size(); ++index) {
            Integer ID = (Integer) idInfo.get(index);
            mDetailInfo.photoIDs.add(ID);
            MyApplication.MyLog(kTag, "ID: " + ID, MyApplication.logWebDataStructure);
        }
    }


    // 文件类消息接口
    // 获取当前城市的所有文档分类
    private void parseGetDocumentTypeResponse(String textRespond) {
        // Every type is saved through DocumentDao and appends one empty list to mDocumentList,
        // which is not cleared here. parseGetDocumentListResponse later fills those lists by
        // index.
        mDocumentTypes.clear();
        DocumentDao documentDao = new DocumentDao(MyApplication.getInstance());

        JSONArray documentTypeInfos = JSONArray.parseArray(textRespond);
        for (int docIndex = 0; docIndex < documentTypeInfos.size(); ++docIndex) {
            JSONObject doctypeinfo = (JSONObject) documentTypeInfos.get(docIndex);
            DocumentTypeInfoEntity documentType = new DocumentTypeInfoEntity();
            documentType.documentTypeID = doctypeinfo.getIntValue("TypeId");
            documentType.documentTypeName = doctypeinfo.getString("Type");
            // Links each type to the city object that the enclosing parse has just filled.
            documentType.cityInfo = mCityInfo;
            documentDao.save(documentType);
            mDocumentTypes.add(documentType);
            mDocumentList.add(new ArrayList<documentInfo>());
            MyApplication.MyLog(kTag, "Document type, id: " + documentType.documentTypeID + ", type: " + documentType.documentTypeName, MyApplication.logWebDataStructure);
        }

        mIsloateDocumentTypes.clear();
        for (int i = 0; i < mDocumentTypes.size(); i++) {
            // Types named 周刊 go to mIsloateDocumentTypes and all others to mNonWeeklyDocumentTypes,
            // so the two lists split mDocumentTypes between them.
            if (mDocumentTypes.get(i).documentTypeName.equalsIgnoreCase("周刊")) {
                mIsloateDocumentTypes.add(mDocumentTypes.get(i));
            }
        }

        // The second pass uses the opposite test, so every type lands in exactly one of the two
        // lists.
        mNonWeeklyDocumentTypes.clear();
        for (int i = 0; i < mDocumentTypes.size(); i++) {
            if (!mDocumentTypes.get(i).documentTypeName.equalsIgnoreCase("周刊")) {
                mNonWeeklyDocumentTypes.add(mDocumentTypes.get(i));
            }
        }
    }

    // 获取当前城市的所有文档的题目，每种文档每年一个标题
    private void parseGetDocumentListResponse(String textRespond, int section) {
        // 清除之前存储的记录
        mDocumentList.get(section).clear();
        // A document is marked new the first time its key (title, city name, and release date
        // joined by "-") is missing from mReportsHistory, and the key is then stored with value 1.
        // For example, title "A", city "B", and date "C" give the key "A-B-C", which is new once
        // and old on every later parse.
        JSONArray jsonArray = JSONArray.parseArray(textRespond);
        boolean bRefreshKey = false;
        // Requires mCityInfo from an earlier city-information parse; without it this line throws.
        String cityName = mCityInfo.cityName;
        // One editor collects all the new keys, so a single commit writes them together.
        SharedPreferences.Editor editor = mReportsHistory.edit();
        for (int titleIndex = 0; titleIndex < jsonArray.size(); ++titleIndex) {
            JSONObject titleItem = (JSONObject) jsonArray.get(titleIndex);
            documentInfo item = new documentInfo();
            item.documentID = titleItem.getIntValue("Id");
            item.title = titleItem.getString("Title");
            item.documentURL = titleItem.getString("Url");
            item.releaseDate = titleItem.getString("ReleaseDate");
            item.closeDate = titleItem.getString("CloseDate");
            item.qiShu = titleItem.getString("QiShu");
            item.release = titleItem.getString("Release");
            item.shortTitle = titleItem.getString("ShortTitle");
            String key = item.title + "-" + cityName + "-" + item.releaseDate;
            if (mReportsHistory.getInt(key, -1) == -1) {
                item.bNew = true;
                bRefreshKey = true;
                editor.putInt(key, 1);
                Log.d(kTag, "key: " + key);
            } else {
                item.bNew = false;
            }
            mDocumentList.get(section).add(item);
            MyApplication.MyLog(kTag, "Document list: " + section + ", id: " + item.documentID + ", title: " + item.title + ", URL: " + item.documentURL, MyApplication.logWebDataStructure);
        }
        // The commit runs only when at least one key was added; commit writes synchronously on the
        // calling thread.
        if (bRefreshKey) {
            editor.commit();
            Log.d(kTag, "updated.");
        }
    }

    /**
     * Replaces mAssessDetail with a new object; an empty body leaves it null.
     */
    private void parseGetAssessDetailInfoResponse(String textRespond) {
        Gson gson = new Gson();
        mAssessDetail = gson.fromJson(textRespond, new TypeToken<AssessDetailInfo>() {
        }.getType());
    }

    /**
     * Clears and refills mAssessResult in server order, so the display order follows the response
     * array.
     */
    private void parseGeneralAssessResultResponse(String textRespond) {
        mAssessResult.clear();
        JSONArray jsonArray = JSONArray.parseArray(textRespond);
        for (int index = 0; index < jsonArray.size(); ++index) {
            JSONObject assessResult = (JSONObject) jsonArray.get(index);
            estateDetailInfoItem item = new estateDetailInfoItem();
            item.strName = assessResult.getString("Name");
            item.strContent = assessResult.getString("Content");
            mAssessResult.add(item);
            MyApplication.MyLog(kTag, "Name: " + item.strName + ", Content: " + item.strContent, MyApplication.logWebDataStructure);
        }
    }

    // 通过documentId获得地产沙龙详细信息
    private void parseByDocumentIdResultResponse(String textRespond) {
        // Updates the existing mDiChanSalonInfo in place and requires a "Response" object; absent
        // integer fields become 0.
        JSONObject jsonObject = JSON.parseObject(textRespond);
        JSONObject infoSearch = jsonObject.getJSONObject("Response");
        mDiChanSalonInfo.setId(infoSearch.getIntValue("DocumentId"));//id
        mDiChanSalonInfo.setTitle(infoSearch.getString("Title"));//标题
        mDiChanSalonInfo.setHoldTime(infoSearch.getString("HoldTime"));//举办时间
        mDiChanSalonInfo.setAddress(infoSearch.getString("Address"));//地址
        mDiChanSalonInfo.setTotalAccount(infoSearch.getIntValue("TotalAccount"));//总名额
        mDiChanSalonInfo.setLeftAccount(infoSearch.getIntValue("LeftAccount"));//剩余名额
        mDiChanSalonInfo.setCloseDate(infoSearch.getString("CloseDate"));//截止时间
        MyApplication.MyLog(kTag, "地产沙龙详细信息：  ID: " + mDiChanSalonInfo.getId(), MyApplication.logWebDataStructure);
    }

    // 解析住宅的评估结果
    private void parseGetAssessResultResponse(String textRespond) {
        parseGeneralAssessResultResponse(textRespond);
    }

    // 获取工业信息
    private void parseGetIndustryInfoResponse(String textRespond) {
        // 返回包含工业片区 GongYePianQu 和修正系数 XiuZhengXiShu 两个数组
        mIndustryInfoList.clear();
        // Both industry lists are cleared before refilling, so a failure midway leaves them partly
        // filled.
        mIndustryBuildingStructureCode.clear();
        JSONObject jsonObject = JSON.parseObject(textRespond);
        JSONArray industryInfos = JSONArray.parseArray(jsonObject.getString("GongYePianQu"));
        for (int index = 0; index < industryInfos.size(); ++index) {
            JSONObject industryArea = (JSONObject) industryInfos.get(index);
            industryInfo area = new industryInfo();
            area.industryID = industryArea.getIntValue("Id");
            area.industryName = industryArea.getString("PianQuMingCheng");
            JSONArray industryPhotoURLs = JSONArray.parseArray(industryArea.getString("Url"));
            for (int imageIndex = 0; imageIndex < industryPhotoURLs.size(); ++imageIndex) {
                area.industryPhotoURL.add("http://" + (String) industryPhotoURLs.get(imageIndex));
            }
            mIndustryInfoList.add(area);
            MyApplication.MyLog(kTag, "IndustryInfo, ID: " + area.industryID + ", Name: " + area.industryName + ", URL: " + area.industryPhotoURL.toString(), MyApplication.logWebDataStructure);
        }

        // Each correction code becomes a codeStructure with MiaoShu as its name and DaiMa as its
        // code.
        JSONArray industryInfo = JSONArray.parseArray(jsonObject.getString("XiuZhengXiShu"));
        for (int index = 0; index < industryInfo.size(); ++index) {
            JSONObject industryCode = (JSONObject) industryInfo.get(index);
            String name = industryCode.getString("MiaoShu");
            String code = industryCode.getString("DaiMa");
            mIndustryBuildingStructureCode.add(new codeStructure(name, code));
            MyApplication.MyLog(kTag, "IndustryCode, name: " + name + ", code: " + code, MyApplication.logWebDataStructure);
        }
    }

    // 工业评估结果
    private void parseGetIndustryAssessResultResponse(String textRespond) {
        parseGeneralAssessResultResponse(textRespond);
    }

    private void parseXiuZhengXiShu(String textRespond) {
        // yinShu is rebuilt starting with "总户数修正", while mCodeMap is not cleared, so keys from
        // earlier parses and the entry seeded by parseCodeList remain. Every factor is stored in
        // mCodeMap, but the two factors matching the assess_taoxiuzheng and assess_zhuangxiuzheng
        // string resources are kept out of yinShu.
        yinShu.clear();
        Gson gson = new Gson();
        List<XiShuEntity> xiShuEntities = gson.fromJson(textRespond, new TypeToken<List<XiShuEntity>>() {
        }.getType());
        yinShu.add("总户数修正");
        for (XiShuEntity xiShuEntity : xiShuEntities) {
            mCodeMap.put(xiShuEntity.getYinSu(), xiShuEntity.getXiuZhengXiShuItems());
            String yinSu = xiShuEntity.getYinSu();
            if (yinSu.equals(MyApplication.getInstance().getResources().getString(R.string.assess_taoxiuzheng)) || yinSu.equals(MyApplication.getInstance().getResources().getString(R.string.assess_zhuangxiuzheng))) {

            } else {
                yinShu.add(yinSu);
            }
        }

    }

    // 生成总户数修正的代码列表
    public void parseCodeList() {
        // Builds one entry per unit position for floors of 2 to 12 units, which is 2+3+…+12 = 77
        // entries. For example, i=3 and y=2 gives the label "单层3户，第2户" and the code "TW0302",
        // since %02d pads each number to two digits. Each call replaces the map entry.
        List<String> yinSuList = new ArrayList<>();
        List<XiShuEntity.XiuZhengXiShuItemsBean> list = new ArrayList<>();

        for (int i = 2; i <= 12; i++) {
            for (int y = 1; y <= i; y++) {
                String chuHuFl = "单层" + i + "户，第" + y + "户";
                String code = String.format("TW%02d%02d", i, y);
                list.add(new XiShuEntity.XiuZhengXiShuItemsBean(chuHuFl, code));
            }

        }
        mCodeMap.put("总户数修正", list);
    }

    //********************************** 上传和下载部分的数据解析 ***********************************//
    private void parseQuickAccessResponse(String textRespond) {

    }

    //********************************** 以下部分是发送Http请求开新线程 ***********************************//
    // 获取房屋详细信息接口
    public void GetDetailInfo(String usage, int houseID, Context context) {
        // Context and houseID are stored before the request so the callback can use them. The
        // request uses interface ID 6 with a 5000 ms timeout, and only result code 0 counts as
        // success. userType comes from the login parse.
        this.context = context;
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("wuYeYongTu", usage));
        params.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(houseID)));
        params.add(new BasicNameValuePair("userType", mUserType));
        // 保存住宅的信息，跳转详细信息页面的时候使用
        this.houseID = houseID;

        MyApplication.MyLog(kTag, "GetDetailInfoInterface, wuYeYongTu: " + usage + ", wuYeBianHao: " + houseID + ", userType: " + mUserType, MyApplication.logWebInterface);
        MyApplication.getInstance().webInterface.AsyncCall(6, params, 5000 /*5s*/,
                new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int nResultCode, String strResult) {
                        if (nResultCode == 0) {
                            onGetDetailInfoSuccess(strResult);
                        } else {
                            onGetDetailInfoFail(nResultCode, strResult);
                        }
                    }
                });
    }

    /**
     * Parses through the dispatcher as interface 6, then opens a screen. The screen opens even
     * when parsing failed, because the dispatcher catches the exception.
     */
    private void onGetDetailInfoSuccess(String strResult) {
        MyApplication.MyLog(kTag, "onGetDetailInfoSuccess" + strResult, MyApplication.logWebSuccess);
        // 获取详细信息后的更新函数
        parseWebInterfaceResponse(6, strResult, context);
        // 到详细信息页面
        if (mActiveSearchType == TYPE_HOUSE) {
            // TYPE_HOUSE opens DetailActivity and TYPE_LAND opens AuctionDetailActivity; every
            // other value, including -1 and TYPE_LAND1, opens EstateDetailActivity.
            Intent intent = new Intent(context, DetailActivity.class);
            context.startActivity(intent);
        } else if (mActiveSearchType == TYPE_LAND) {
            Intent intent = new Intent(context, AuctionDetailActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, EstateDetailActivity.class);
            context.startActivity(intent);
        }

    }

    private void onGetDetailInfoFail(int nResultCode, String strResult) {
        // The result code indexes errMsg, so only codes 1 to 6 map to a message resource. The
        // chosen message is formatted with the name of this interface.
        String displayError = context.getString(errMsg[nResultCode], context.getString(R.string.interfacemessage_getdetailinfo));
        MyApplication.MyLog(kTag, "onGetDetailInfoFail: " + nResultCode + ", " + displayError, MyApplication.logFailure);
        TastyToast.makeText(context, displayError, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }

    /**
     * Stores the property number in mAssessID and the Context before sending interface 12 with a
     * 5000 ms timeout.
     */
    public void GetAssessDetailInfo(int wuYeBianHao, Context context) {
        mAssessID = wuYeBianHao;
        this.context = context;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("wuYeBianHao", String.valueOf(mAssessID)));
        MyApplication.MyLog(kTag, "GetAssessDetailInfoInterface, wuYeBianHao: " + mAssessID, MyApplication.logWebInterface);
        MyApplication.getInstance().webInterface.AsyncCall(12, params, 5000 /*5s*/,
                new WebInterface.CallbackFunction() {
                    @Override
                    public void onReturn(int nResultCode, String strResult) {
                        if (nResultCode == 0) {
                            onGetAssessDetailInfoSuccess(strResult);
                        } else {
                            onGetAssessDetailInfoFail(nResultCode, strResult);
                        }
                    }
                });
    }

    /**
     * Parses the correction details into mAssessDetail, then always opens AssessResidenceActivity,
     * which reads the shared state.
     */
    private void onGetAssessDetailInfoSuccess(String strResult) {
        MyApplication.MyLog(kTag, "onGetAssessDetailInfoSuccess: " + strResult, MyApplication.logWebSuccess);
        // 获取评估细节后的更新函数
        parseWebInterfaceResponse(12, strResult, context);
        // 到住宅评估页面
        Intent intent = new Intent(context, AssessResidenceActivity.class);
        context.startActivity(intent);
    }

    private void onGetAssessDetailInfoFail(int nResultCode, String strResult) {
        // Uses the same errMsg lookup as the detail failure, so the same 1 to 6 range applies,
        // with this interface's name as the format argument.
        String displayError = context.getString(errMsg[nResultCode], context.getString(R.string.interfacemessage_getassessdetailinfo));
        MyApplication.MyLog(kTag, "onGetAssessDetailInfoFail: " + nResultCode + ", " + displayError, MyApplication.logFailure);
        TastyToast.makeText(context, displayError, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
    }
}
