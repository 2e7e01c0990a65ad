/*
 * Requests one page of communities for a city on a background thread and posts the outcome as
 * message what 0. The constructor fixes the page size at 15 and cooperation at 1, and sets the
 * project, area and plot filters to -1. run appends only the filters that are not -1. The handler
 * gets the String "0" for a literal "0" reply, the parsed List of OrderInfo otherwise, or Boolean
 * false on JSON or other failures.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import java.util.List;

import com.torvanex.taxi.advert.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class CommunityPageTask extends Thread {
    private final int pageNo;
    private final int pageSize;
    private final int projectId;
    private final int cityId;
    private final int areaId;
    private final int plotId;
    private final int selfpreferential;
    private final int cooperation;
    private final Handler handler;

    /**
     * Callers pass -1 for cityId or selfpreferential to leave that filter out of the request.
     */
    CommunityPageTask(int pageNo, int cityId, int selfpreferential,
                      Handler handler) {
        this.pageNo = pageNo;
        this.pageSize = 15;
        this.projectId = -1;
        this.cityId = cityId;
        this.areaId = -1;
        this.plotId = -1;
        this.selfpreferential = selfpreferential;
        this.cooperation = 1;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            // For pageNo 2, cityId 5 and selfpreferential -1 the body is
            // "page=2&pageSize=15&cityId=5&cooperation=1".
            params.append("page=" + this.pageNo);
            params.append("&pageSize=" + this.pageSize);

            if (this.projectId != -1) {
                params.append("&pid=" + this.projectId);
            }

            if (this.cityId != -1) {
                params.append("&cityId=" + this.cityId);
            }

            if (this.areaId != -1) {
                params.append("&tid=" + this.areaId);
            }
            if (this.plotId != -1) {
                params.append("&vid=" + this.plotId);
            }

            if (this.selfpreferential != -1) {
                params.append("&selfpreferentialId=" + this.selfpreferential);
            }
            params.append("&cooperation=" + this.cooperation);
            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/getCommunityPageListMobileAction.action?", params.toString()
            );

            JSONObject ret;
            if (result.equals("0")) {
                TaxiApi.postResult(0, "0", this.handler);
            } else {
                ret = new JSONObject(result);
                if (ret.getString("data") != null) {
                    // parseCommunityList returns null on a parse error instead of throwing, so the
                    // handler can receive a null obj with what 0.
                    List<OrderInfo> communityList = TaxiApi
                            .parseCommunityList(ret.getString("data"));
                    TaxiApi.postResult(0, communityList, this.handler);
                } else {
                    TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
                }
            }
        } catch (JSONException e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        }
    }
}
