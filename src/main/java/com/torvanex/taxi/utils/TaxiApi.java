/*
 * Static entry point for the app's server calls. Every public method except checkOrderGrabbed
 * builds a task thread from its arguments, starts it and returns at once. The tasks report back
 * through the handler, mostly through postResult with a what code that depends on the task, so
 * each handler must know which call it made. parseCommunityList and parseCommunity turn community
 * JSON into OrderInfo objects for those tasks.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.torvanex.taxi.advert.OrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaxiApi {

    /**
     * The request runs on a VerifyCodeSender thread, so this returns before anything is sent.
     */
    public static void sendVerifyCode(String phone, Handler handler) {
        new VerifyCodeSender(phone, handler).start();
    }

    /*
     * 用户注册
     */
    public static void register(Context context, String phone,
                                String verificationCode, Handler handler) {
        // The handler receives what 0 with the server's reply JSONObject, or Boolean false when
        // there is no usable reply.
        new RegisterTask(phone, verificationCode, handler, context).start();
    }

    public static void loadLastVersion(Handler handler) {
        new VersionChecker(handler).start();
    }

    public static void loadCityPage(Handler handler) {
        new CityPageLoader(handler).start();
    }

    /*
     * getCommunityList
     */
    public static void loadCommunityPage(int pageNo, int cityId,
                                         int selfpreferential, Handler handler) {
        // Results arrive as what 0: a List of OrderInfo, the String "0", null, or Boolean false.
        new CommunityPageTask(pageNo, cityId, selfpreferential, handler).start();
    }

    /**
     * Builds one OrderInfo per array element. It calls toString on result, so it accepts either a
     * JSONArray or its text. A missing or unconvertible key in any element makes the method return
     * null instead of a partial list. An empty array returns an empty list.
     */
    static List<OrderInfo> parseCommunityList(Object result) {
        List<OrderInfo> communityList = new ArrayList<OrderInfo>();

        try {
            JSONArray responseArray = new JSONArray(result.toString());
            for (int index = 0; index < responseArray.length(); index++) {
                // Each element is parsed again from text, and that same text is kept on the object
                // through setJson at the end.
                JSONObject responseObject = new JSONObject(responseArray.get(
                        index).toString());
                OrderInfo communityInfo = new OrderInfo();
                communityInfo
                        .setFurnishingStatus(responseObject.getString("furnishingStatus"));
                communityInfo
                        .setBuildingCategory(responseObject.getString("buildingCategory"));
                communityInfo
                        .setCityName(responseObject.getString("cityName"));
                communityInfo
                        .setProvinceName(responseObject.getString("provinceName"));
                communityInfo
                        .setTransportation(responseObject.getString("transportation"));
                communityInfo
                        .setEndTime(responseObject.getString("endTime"));
                communityInfo
                        .setMainPic(responseObject.getString("mainPic"));
                communityInfo
                        .setSalesAddress(responseObject.getString("salesAddress"));
                communityInfo
                        .setDescription(responseObject.getString("description"));
                communityInfo.setName(responseObject.getString("name"));
                communityInfo.setPreferentialEndTime(responseObject
                        .getString("preferentialEndTime"));
                communityInfo.setLongitude(responseObject.getDouble("longitude"));
                communityInfo.setId(responseObject.getInt("id"));
                communityInfo.setTid(responseObject.getInt("tid"));
                communityInfo.setVid(responseObject.getInt("vid"));
                communityInfo.setTownshipName(responseObject
                        .getString("townshipName"));
                communityInfo.setStatus(responseObject.getInt("status"));
                communityInfo.setPreferentialTitle(responseObject
                        .getString("preferentialTitle"));
                communityInfo.setPreferentialId(responseObject
                        .getInt("preferentialId"));
                communityInfo
                        .setProjectFeatures(responseObject.getString("projectFeatures"));
                communityInfo
                        .setPid(responseObject.getInt("pid"));
                // The server's "cid" key holds the city id.
                communityInfo.setCityId(responseObject.getInt("cid"));
                communityInfo.setDevelopers(responseObject.getString("developers"));
                communityInfo.setPropertyCompany(responseObject
                        .getString("propertyCompany"));
                communityInfo.setPrice(responseObject.getDouble("price"));
                communityInfo.setPropertyType(responseObject
                        .getString("propertyType"));
                communityInfo
                        .setAddress(responseObject.getString("address"));
                communityInfo.setLatitude(responseObject.getDouble("latitude"));
                communityInfo.setOpeningTime(responseObject
                        .getString("openingTime"));
                communityInfo
                        .setTelephone(responseObject.getString("telephone"));
                communityInfo
                        .setVillageName(responseObject.getString("villageName"));
                communityInfo
                        .setAddTime(responseObject.getString("addTime"));
                // Unlike parseCommunity, this does not read "selfpreferentialTitle".
                communityInfo.setSelfpreferentialId(responseObject
                        .getInt("selfpreferentialId"));

                communityInfo.setJson(responseArray.get(index)
                        .toString());
                communityList.add(communityInfo);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            communityList = null;
        } catch (JSONException e) {
            e.printStackTrace();
            communityList = null;
        }

        return communityList;
    }

    /*
     * add to fav
     */
    public static void addCollection(int cid, int userId, Handler handler) {
        // Reports what 0 with Boolean true only when the server confirms the addition.
        new AddCollectionTask(cid, userId, handler).start();
    }

    /*
     * delete fav
     */
    public static void deleteCollection(int cid, int userId, Handler handler,
                                        int position) {
        // position is not sent to the server; on success it comes back as the Integer obj of a
        // what 1 message.
        new DeleteCollectionTask(cid, userId, position, handler).start();
    }

    /*
     * load fav
     */
    public static void loadCollectionPage(int userId, Handler handler) {
        // Reports what 2 with a List of OrderInfo, the String "0", or Boolean false.
        new CollectionPageTask(userId, handler).start();
    }

    public static void loadCommunityMedia(int cid, Handler handler) {
        new CommunityMediaLoader(cid, handler).start();
    }


    public static void sendFeedback(String name, String email, String content,
                                   Handler handler) {
        new FeedbackSender(name, email, content, handler).start();
    }

    public static void publishOrder(Context context, int userId, String from,
                                    int to, String latitude, String longitude, String willTime, int type, Handler handler) {
        // type is passed before willTime here, which is the reverse of this method's parameter
        // order.
        new OrderSubmitter(userId, from, to, latitude, longitude, type,
                willTime, context, handler).start();
    }

    /*
     * check whether the order has been grabbed and post the driver id
     */
    public static void checkOrderGrabbed(long orderId, Handler handler) {
        // Runs on the calling thread and continues only after postData returns its reply.
        try {
            StringBuilder params = new StringBuilder();
            params.append("id=" + orderId);

            String result = ServerApi.postData(
                    ServerApi.baseUrl + "/isGrabOrderMobileAction.action?",
                    params.toString());

            JSONObject responseObject = new JSONObject(result);
            // Only a true result posts anything: what 4 with the driverId as an Integer. A false
            // result posts nothing, and a JSON error is printed and likewise posts nothing, so
            // silence means no confirmed grab.
            if (responseObject.getBoolean("result")) {
                postResult(4, responseObject.getInt("driverId"), handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * load community detail
     */
    public static void loadCommunityById(int id, Handler handler) {
        // Reports what 3 with an OrderInfo or Boolean false.
        new CommunityByIdTask(id, handler).start();
    }

    public static void loadDestinationCommunities(int cityId, Handler handler) {
        new DestinationCommunityLoader(cityId, handler).start();
    }

    /*
     * cancel order
     */
    public static void cancelOrder(Context context, long orderId,
                                   String latitude, String longitude, String cancellation,
                                   Handler handler) {
        // Reports through empty messages rather than postResult: 0 when cancelled, 1 when refused
        // or when the reply cannot be read.
        new CancelOrderTask(orderId, latitude, longitude, cancellation, handler,
                context).start();
    }

    /*
     * cancel order
     */
    public static void cancelOrderSilently(long orderId, String latitude,
                                           String longitude, String cancellation) {
        // No handler is given, and the task swallows all failures.
        new CancelOrderSilentTask(orderId, latitude, longitude, cancellation)
                .start();
    }

    public static void loadCommunityList(Context context, int cityId, Handler handler) {
        new CommunityPageLoader(cityId, context, handler).start();
    }

    /*
     * load order list page
     */
    public static void loadOrderPage(int pageNo, int userId,
                                     int status, Handler handler) {
        // Reports what 0 with a List of SearchParams, the String "0", or Boolean false.
        new OrderPageTask(pageNo, userId, status, handler).start();

    }

    public static void loadDriverLocation(Context context, Handler handler) {
        new DriverLocationLoader(context, handler).start();
    }

    /*
     * get driverinfo base on driverid
     */
    public static void loadGrabInfo(String driverId, Handler handler) {
        // Reports what 1 with a PlaceInfo or Boolean false.
        new GrabInfoTask(driverId, handler).start();
    }

    public static void loadCityInfo(Context context, String keyword, Handler handler) {
        new CityInfoLoader(keyword, context, handler).start();
    }

    /**
     * Puts result in obj under the given what code and queues it on the handler, so it is
     * processed on the handler's thread rather than the worker's. A null handler drops the result
     * without error.
     */
    static void postResult(int what, Object result, Handler handler) {
        if (handler != null) {
            Message message = new Message();
            message.what = what;
            message.obj = result;
            handler.sendMessage(message);
        }
    }

    /**
     * Parses one community into an OrderInfo, accepting a JSONObject or its text because result is
     * converted with toString. A JSONException is printed, and the object is still returned with
     * the fields set before the failing key. A null result throws NullPointerException, which this
     * method does not catch.
     */
    static OrderInfo parseCommunity(Object result) {
        OrderInfo communityInfo = null;

        try {
            // The object is created before parsing, so a partly filled object is returned when a
            // key is missing.
            communityInfo = new OrderInfo();

            JSONObject responseObject = new JSONObject(result.toString());
            communityInfo.setFurnishingStatus(responseObject
                    .getString("furnishingStatus"));
            communityInfo.setBuildingCategory(responseObject
                    .getString("buildingCategory"));
            communityInfo.setCityName(responseObject.getString("cityName"));
            communityInfo.setProvinceName(responseObject.getString("provinceName"));
            communityInfo.setTransportation(responseObject
                    .getString("transportation"));
            communityInfo.setEndTime(responseObject.getString("endTime"));
            communityInfo
                    .setMainPic(responseObject.getString("mainPic"));
            communityInfo
                    .setSalesAddress(responseObject.getString("salesAddress"));
            communityInfo.setDescription(responseObject
                    .getString("description"));
            communityInfo.setName(responseObject.getString("name"));
            communityInfo.setPreferentialEndTime(responseObject
                    .getString("preferentialEndTime"));
            communityInfo.setLongitude(responseObject.getDouble("longitude"));
            communityInfo.setId(responseObject.getInt("id"));
            communityInfo.setTid(responseObject.getInt("tid"));
            communityInfo.setVid(responseObject.getInt("vid"));
            communityInfo
                    .setTownshipName(responseObject.getString("townshipName"));
            communityInfo.setStatus(responseObject.getInt("status"));
            communityInfo.setPreferentialTitle(responseObject
                    .getString("preferentialTitle"));
            communityInfo.setPreferentialId(responseObject
                    .getInt("preferentialId"));
            communityInfo.setProjectFeatures(responseObject
                    .getString("projectFeatures"));
            communityInfo.setPid(responseObject.getInt("pid"));
            // As in parseCommunityList, "cid" is read as the city id.
            communityInfo.setCityId(responseObject.getInt("cid"));
            communityInfo
                    .setDevelopers(responseObject.getString("developers"));
            communityInfo.setPropertyCompany(responseObject
                    .getString("propertyCompany"));
            communityInfo.setPrice(responseObject.getDouble("price"));
            communityInfo.setPropertyType(responseObject
                    .getString("propertyType"));
            communityInfo.setAddress(responseObject.getString("address"));
            communityInfo.setLatitude(responseObject.getDouble("latitude"));
            communityInfo.setOpeningTime(responseObject
                    .getString("openingTime"));
            communityInfo.setTelephone(responseObject.getString("telephone"));
            communityInfo.setVillageName(responseObject
                    .getString("villageName"));
            communityInfo.setAddTime(responseObject.getString("addTime"));
            communityInfo.setSelfpreferentialId(responseObject
                    .getInt("selfpreferentialId"));
            // Only this method reads this key, not parseCommunityList. Because it is read last, a
            // missing key here leaves every other field already set.
            communityInfo.setSelfpreferentialTitle(responseObject
                    .getString("selfpreferentialTitle"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return communityInfo;
    }

}
