package com.calvevik.maixiaosheng.Data;

import java.util.ArrayList;

/**
 * The one data bag ParseJson fills for every reply. Each constructor is one reply shape; the int
 * platform type becomes the platform name getItem_type() returns.
 */
public class Listviewcommoditydata {
    public String headimgurl;
    public String strTime;
    private String item_id, item_commodity_data, iten_ImageUrl, item_price, spotPrice, item_estimate, item_number_people;
    private String item_shop, item_type, item_coupon, priceFloat, isValid, recommend, priceRatio, shareMakeMoney;
    private String orderGetEnvelopeBalance, strStartTime, strEndTime, stringstartTime, purchasePrice, orderStatus, itemNum;
    private long startTime, endTime;
    private String babyDescriptionPoints, logisticsDescriptionPoints, shopDescriptionPoints, redEnvelopeDeduction;
    private String userRedEnvelopeBalance, highestCommission, goodsUrl;
    private ArrayList<String> imagelist, bottomimagelist;
    private String versionNumber, appurl, updatetext;
    private String describe, denomination;
    private int state;
    private ArrayList<Listviewcommoditydata> redEnvelopesVos;
    private String id, name, taskNum, taskStatus, growthValue, iocUrl, skipUrl, teamTaskNum;
    private String pictureUrl, advertisingType;
    private String generalDetails, userId, userName, balance, addTime, type, level;
    private String commissionStatistics, orderName, commission;
    private String contractInviteBalance, contractInviteCoun, contractPlaceOrder, contractPlaceOrderCoun, totalReward;
    private String accumulatedCommission, commissionState, estimateCommission, selfinnovation, successfulOrder;
    private String twolevelnum, onelevelnum, addOperatorTime, endOrderTime, startOrderTime, operatorBalance, operatorGrade;
    private String todayOrder, todayProfit, todayPullNew, totalOrder, totalPeopleNumber, totalProfit;
    private double totalRevenue;
    private String timeStamp, prepay_id, nonceStr, paySign, partnerId;
    private String redEnvelopeBalance, alipay, weChat, referralCode, grade, orderCount, reimbursementBalance;
    private String superiorCode, userBalance;
    private String access_token, refresh_token, userLogin, phone;
    private int sex;
    private int item_ImageId;

    private static String platform(String type) {
        switch (type) {
            case "1": return "唯品会";
            case "2": return "京东";
            case "3": return "淘宝";
            case "4": return "拼多多";
            case "5": return "天猫";
        }
        return "";
    }

    /** App update: getAppUpdate */
    public Listviewcommoditydata(String versionNumber, String url, String content, String addTime, boolean update) {
        this.versionNumber = versionNumber;
        this.appurl = url;
        this.updatetext = content;
        this.addTime = addTime;
    }

    /** Goods (getJsonArray) and orders (getOrderJsonArray: slots 9-14 carry the order fields). */
    public Listviewcommoditydata(String shareMakeMoney, String recommend, String priceFloat, String priceRatio,
                                 String limitedStock, String orderGetEnvelopeBalance, String strStartTime, String isValid,
                                 String stringstartTime, String stringendTime, String purchasePrice, String orderStatus,
                                 String itemNum, String orderNumber, String coupon, long startTime, long endTime,
                                 String spotPrice, String goodsId, String pictUrl, int type, String goodsTitle,
                                 String price, String volume, String commission, String storeName) {
        this.shareMakeMoney = shareMakeMoney;
        this.recommend = recommend;
        this.priceFloat = priceFloat;
        this.priceRatio = priceRatio;
        this.orderGetEnvelopeBalance = orderGetEnvelopeBalance;
        this.strStartTime = strStartTime;
        this.isValid = isValid;
        this.stringstartTime = stringstartTime;
        this.purchasePrice = purchasePrice;
        this.orderStatus = orderStatus;
        this.itemNum = itemNum;
        this.item_coupon = coupon;
        this.startTime = startTime;
        this.endTime = endTime;
        this.spotPrice = spotPrice;
        this.item_id = goodsId;
        this.iten_ImageUrl = pictUrl;
        this.item_type = platform(String.valueOf(type));
        this.item_commodity_data = goodsTitle;
        this.item_price = price;
        this.item_number_people = volume;
        this.item_estimate = commission;
        this.item_shop = storeName;
    }

    /** Red envelope record */
    public Listviewcommoditydata(String describe, String denomination, int state) {
        this.describe = describe;
        this.denomination = denomination;
        this.state = state;
    }

    /** Red envelope day group */
    public Listviewcommoditydata(String strTime, ArrayList<Listviewcommoditydata> redEnvelopesVos) {
        this.strTime = strTime;
        this.redEnvelopesVos = redEnvelopesVos;
    }

    /** Personal task */
    public Listviewcommoditydata(String id, String name, String taskNum, String taskStatus, String growthValue,
                                 String iocUrl, String skipUrl) {
        this.id = id;
        this.name = name;
        this.taskNum = taskNum;
        this.taskStatus = taskStatus;
        this.growthValue = growthValue;
        this.iocUrl = iocUrl;
        this.skipUrl = skipUrl;
    }

    /** Carousel (skipUrl, pictureUrl, advertisingType); getQueryInvitenew's (redpacket, numberOfPeople, "") has no reader. */
    public Listviewcommoditydata(String skipUrl, String pictureUrl, String advertisingType) {
        this.skipUrl = skipUrl;
        this.pictureUrl = pictureUrl;
        this.advertisingType = advertisingType;
    }

    /** Team task */
    public Listviewcommoditydata(String id, String name, String taskNum, String teamTaskNum, String iocUrl, String skipUrl) {
        this.id = id;
        this.name = name;
        this.taskNum = taskNum;
        this.teamTaskNum = teamTaskNum;
        this.iocUrl = iocUrl;
        this.skipUrl = skipUrl;
    }

    /** Team profit row; also invitees (only userName, headimgurl). */
    public Listviewcommoditydata(String generalDetails, String userId, String userName, String headimgurl,
                                 String balance, String addTime, String type, String describe, String isOrdinaryUsers,
                                 String level, String superiorUserId, String orderNumber) {
        this.generalDetails = generalDetails;
        this.userId = userId;
        this.userName = userName;
        this.headimgurl = headimgurl;
        this.balance = balance;
        this.addTime = addTime;
        this.type = type;
        this.describe = describe;
        this.level = level;
    }

    /** Team order */
    public Listviewcommoditydata(String commissionStatistics, int type, String strStartTime, String orderName,
                                 String headimgurl, String userName, String purchasePrice, String level, String commission) {
        this.commissionStatistics = commissionStatistics;
        this.item_type = platform(String.valueOf(type));
        this.strStartTime = strStartTime;
        this.orderName = orderName;
        this.headimgurl = headimgurl;
        this.userName = userName;
        this.purchasePrice = purchasePrice;
        this.level = level;
        this.commission = commission;
    }

    /** Team summary (getTeamJson) and team member rows (getTeamlistJsonArray: slots 1-17 are ""). */
    public Listviewcommoditydata(String contractInviteBalance, String contractInviteCoun, String contractPlaceOrder,
                                 String contractPlaceOrderCoun, String totalReward, String acquireCommission,
                                 String completedWorkload, String payoffBalance, String strPayoffTime, String totalWage,
                                 String workload, String accumulatedCommission, String commissionState,
                                 String estimateCommission, String selfinnovation, String seniorOperators,
                                 String successfulOrder, String twolevelnum, String onelevelnum, String balance,
                                 String type, String addOperatorTime, String endOrderTime, String startOrderTime,
                                 String userId, String userName, String headimgurl, String operatorBalance,
                                 String operatorGrade, String operatorPower, String todayOrder, String todayProfit,
                                 String todayPullNew, String totalOrder, String totalPeopleNumber, String totalProfit) {
        this.contractInviteBalance = contractInviteBalance;
        this.contractInviteCoun = contractInviteCoun;
        this.contractPlaceOrder = contractPlaceOrder;
        this.contractPlaceOrderCoun = contractPlaceOrderCoun;
        this.totalReward = totalReward;
        this.accumulatedCommission = accumulatedCommission;
        this.commissionState = commissionState;
        this.estimateCommission = estimateCommission;
        this.selfinnovation = selfinnovation;
        this.successfulOrder = successfulOrder;
        this.twolevelnum = twolevelnum;
        this.onelevelnum = onelevelnum;
        this.balance = balance;
        this.type = type;
        this.addOperatorTime = addOperatorTime;
        this.endOrderTime = endOrderTime;
        this.startOrderTime = startOrderTime;
        this.userId = userId;
        this.userName = userName;
        this.headimgurl = headimgurl;
        this.operatorBalance = operatorBalance;
        this.operatorGrade = operatorGrade;
        this.todayOrder = todayOrder;
        this.todayProfit = todayProfit;
        this.todayPullNew = todayPullNew;
        this.totalOrder = totalOrder;
        this.totalPeopleNumber = totalPeopleNumber;
        this.totalProfit = totalProfit;
    }

    /** Goods detail */
    public Listviewcommoditydata(String shareMakeMoney, String priceRatio, String babyDescriptionPoints,
                                 String logisticsDescriptionPoints, String shopDescriptionPoints,
                                 String orderGetEnvelopeBalance, String redEnvelopeDeduction, String strStartTime,
                                 String strEndTime, String highestCommission, String coupon, ArrayList goodsDetaiImages,
                                 ArrayList smallImages, String price, String goodsId, String pictUrl, int type,
                                 String goodsTitle, String spotPrice, String volume, String commission, String storeName,
                                 String goodsUrl, String userRedEnvelopeBalance) {
        this.shareMakeMoney = shareMakeMoney;
        this.priceRatio = priceRatio;
        this.babyDescriptionPoints = babyDescriptionPoints;
        this.logisticsDescriptionPoints = logisticsDescriptionPoints;
        this.shopDescriptionPoints = shopDescriptionPoints;
        this.orderGetEnvelopeBalance = orderGetEnvelopeBalance;
        this.redEnvelopeDeduction = redEnvelopeDeduction;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.highestCommission = highestCommission;
        this.item_coupon = coupon;
        this.bottomimagelist = goodsDetaiImages;
        this.imagelist = smallImages;
        this.item_price = price;
        this.item_id = goodsId;
        this.iten_ImageUrl = pictUrl;
        this.item_type = platform(String.valueOf(type));
        this.item_commodity_data = goodsTitle;
        this.spotPrice = spotPrice;
        this.item_number_people = volume;
        this.item_estimate = commission;
        this.item_shop = storeName;
        this.goodsUrl = goodsUrl;
        this.userRedEnvelopeBalance = userRedEnvelopeBalance;
    }

    /** Profit detail row */
    public Listviewcommoditydata(double totalRevenue, String balance, String strAddTime, String type) {
        this.totalRevenue = totalRevenue;
        this.balance = balance;
        this.addTime = strAddTime;
        this.type = type;
    }

    /** WeChat pay order */
    public Listviewcommoditydata(String timestamp, String prepayid, String noncestr, String sign, String partnerid) {
        this.timeStamp = timestamp;
        this.prepay_id = prepayid;
        this.nonceStr = noncestr;
        this.paySign = sign;
        this.partnerId = partnerid;
    }

    /** Personal centre */
    public Listviewcommoditydata(int flag, String redEnvelopeBalance, String alipay, String weChatApp, String userName,
                                 String referralCode, String headimgurl, String grade, String orderCount,
                                 String reimbursementBalance, String superiorCode, String userBalance) {
        this.redEnvelopeBalance = redEnvelopeBalance;
        this.alipay = alipay;
        this.weChat = weChatApp;
        this.userName = userName;
        this.referralCode = referralCode;
        this.headimgurl = headimgurl;
        this.grade = grade;
        this.orderCount = orderCount;
        this.reimbursementBalance = reimbursementBalance;
        this.superiorCode = superiorCode;
        this.userBalance = userBalance;
    }

    /** Floating-ball goods */
    public Listviewcommoditydata(String goodsId, String goodsUrl, String commission, String type) {
        this.item_id = goodsId;
        this.goodsUrl = goodsUrl;
        this.item_estimate = commission;
        this.item_type = platform(type);
    }

    /** Signed-in user */
    public Listviewcommoditydata(String headimgurl, String access_token, String refresh_token, String user,
                                 String userId, String userName, String userLogin, String phone, int sex,
                                 String referralCode) {
        this.headimgurl = headimgurl;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
        this.userId = userId;
        this.userName = userName;
        this.userLogin = userLogin;
        this.phone = phone;
        this.sex = sex;
        this.referralCode = referralCode;
    }

    public String getItem_id() { return item_id; }
    public String getItem_commodity_data() { return item_commodity_data; }
    public String getIten_ImageUrl() { return iten_ImageUrl; }
    public String getItem_price() { return item_price; }
    public String getSpotPrice() { return spotPrice; }
    public String getItem_estimate() { return item_estimate; }
    public String getItem_number_people() { return item_number_people; }
    public String getItem_shop() { return item_shop; }
    public String getItem_type() { return item_type; }
    public String getItem_platform() { return item_type; }
    public int getItem_ImageId() { return item_ImageId; }
    public String getItem_coupon() { return item_coupon; }
    public String getPriceFloat() { return priceFloat; }
    public String getIsValid() { return isValid; }
    public String getRecommend() { return recommend; }
    public String getPriceRatio() { return priceRatio; }
    public void setPriceRatio(String priceRatio) { this.priceRatio = priceRatio; }
    public String getShareMakeMoney() { return shareMakeMoney; }
    public String getOrderGetEnvelopeBalance() { return orderGetEnvelopeBalance; }
    public String getStrStartTime() { return strStartTime; }
    public String getStrEndTime() { return strEndTime; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public String getStringstartTime() { return stringstartTime; }
    public String getPurchasePrice() { return purchasePrice; }
    public String getOrderStatus() { return orderStatus; }
    public String getItemNum() { return itemNum; }
    public String getBabyDescriptionPoints() { return babyDescriptionPoints; }
    public String getLogisticsDescriptionPoints() { return logisticsDescriptionPoints; }
    public String getShopDescriptionPoints() { return shopDescriptionPoints; }
    public String getRedEnvelopeDeduction() { return redEnvelopeDeduction; }
    public String getUserRedEnvelopeBalance() { return userRedEnvelopeBalance; }
    public String getHighestCommission() { return highestCommission; }
    public String getGoodsUrl() { return goodsUrl; }
    public ArrayList<String> getImagelist() { return imagelist; }
    public ArrayList<String> getBottomimagelist() { return bottomimagelist; }
    public String getVersionNumber() { return versionNumber; }
    public String getAppurl() { return appurl; }
    public String getUpdatetext() { return updatetext; }
    public String getDescribe() { return describe; }
    public String getDenomination() { return denomination; }
    public int getState() { return state; }
    public ArrayList<Listviewcommoditydata> getRedEnvelopesVos() { return redEnvelopesVos; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getTaskNum() { return taskNum; }
    public String getTaskStatus() { return taskStatus; }
    public void setTaskStatus(String taskStatus) { this.taskStatus = taskStatus; }
    public String getGrowthValue() { return growthValue; }
    public String getIocUrl() { return iocUrl; }
    public String getSkipUrl() { return skipUrl; }
    public String getTeamTaskNum() { return teamTaskNum; }
    public String getPictureUrl() { return pictureUrl; }
    public String getAdvertisingType() { return advertisingType; }
    public String getGeneralDetails() { return generalDetails; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getHeadimgurl() { return headimgurl; }
    public String getBalance() { return balance; }
    public String getAddTime() { return addTime; }
    public String getType() { return type; }
    public String getLevel() { return level; }
    public String getCommissionStatistics() { return commissionStatistics; }
    public String getOrderName() { return orderName; }
    public String getCommission() { return commission; }
    public String getContractInviteBalance() { return contractInviteBalance; }
    public String getContractInviteCoun() { return contractInviteCoun; }
    public String getContractPlaceOrder() { return contractPlaceOrder; }
    public String getContractPlaceOrderCoun() { return contractPlaceOrderCoun; }
    public String getTotalReward() { return totalReward; }
    public String getAccumulatedCommission() { return accumulatedCommission; }
    public String getCommissionState() { return commissionState; }
    public String getEstimateCommission() { return estimateCommission; }
    public String getSelfinnovation() { return selfinnovation; }
    public String getSuccessfulOrder() { return successfulOrder; }
    public String getTwolevelnum() { return twolevelnum; }
    public String getOnelevelnum() { return onelevelnum; }
    public String getAddOperatorTime() { return addOperatorTime; }
    public String getEndOrderTime() { return endOrderTime; }
    public String getStartOrderTime() { return startOrderTime; }
    public String getOperatorBalance() { return operatorBalance; }
    public String getOperatorGrade() { return operatorGrade; }
    public String getTodayOrder() { return todayOrder; }
    public String getTodayProfit() { return todayProfit; }
    public String getTodayPullNew() { return todayPullNew; }
    public String getTotalOrder() { return totalOrder; }
    public String getTotalPeopleNumber() { return totalPeopleNumber; }
    public String getTotalProfit() { return totalProfit; }
    public double getTotalRevenue() { return totalRevenue; }
    public String getTimeStamp() { return timeStamp; }
    public String getPrepay_id() { return prepay_id; }
    public String getNonceStr() { return nonceStr; }
    public String getPaySign() { return paySign; }
    public String getPartnerId() { return partnerId; }
    public String getRedEnvelopeBalance() { return redEnvelopeBalance; }
    public String getAlipay() { return alipay; }
    public String getWeChat() { return weChat; }
    public String getReferralCode() { return referralCode; }
    public String getGrade() { return grade; }
    public String getOrderCount() { return orderCount; }
    public String getReimbursementBalance() { return reimbursementBalance; }
    public String getSuperiorCode() { return superiorCode; }
    public String getUserBalance() { return userBalance; }
    public String getAccess_token() { return access_token; }
    public String getRefresh_token() { return refresh_token; }
    public String getUserLogin() { return userLogin; }
    public String getPhone() { return phone; }
    public int getSex() { return sex; }
}
