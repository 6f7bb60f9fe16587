/*
 * Derives an order's status label from its status id and deal time, and tests how the logged-in
 * user relates to an order. The take, create and agent-pay checks parse the user id as an int and
 * compare it with the doctor, sponsor and agent-payer ids. isConfrim compares the id as text with
 * the receiver id. isUnJoin combines three role checks with a minimum status of 3. Each check
 * reads orderInfo.getData() and info.getUserId() directly.
 */
package com.beldaren.app.utils;

import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderDetailInfo;

import java.util.Calendar;

public class OrderUtils {

    /**
     * dealTime is in seconds. The comparison uses the plain epoch time of the current clock.
     */
    public static String updateOrderStatus(int statusId, long dealTime) {
        String status = "待完成";
        Calendar currentCal = Calendar.getInstance();
        long currentDate = currentCal.getTimeInMillis() / 1000;
        // Before the deal time the order is pending (待完成), and at or after it, it is in progress
        // (进行中). Status ids 5 and 6 override both as done (已完成), so statusId 2 with a past deal
        // time gives 进行中.
        if (currentDate < dealTime) {
            status = "待完成";
        }
        if (currentDate > dealTime || currentDate == dealTime) {
            status = "进行中";
        }
        if (statusId == 5 || statusId == 6) {
            status = "已完成";
        }
        return status;
    }

    /**
     * Shifts a local Calendar back by the zone and daylight offsets so its fields read as UTC
     * wall-clock time. For example, at UTC+8 with no DST it moves back 8 hours. The instant it
     * holds is therefore no longer the current moment.
     */
    public static Calendar getCurrentUTCCalendar() {
        Calendar currentCal = Calendar.getInstance();
        //当前系统默认的时区
        int zoneOffset = currentCal.get(java.util.Calendar.ZONE_OFFSET);

        //夏令时差
        int dstOffset = currentCal.get(java.util.Calendar.DST_OFFSET);

        //从本地时间里扣除这些差量，即可以取得UTC时间
        currentCal.add(java.util.Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        return currentCal;
    }

    /**
     * 是否未参与的订单
     *
     * @param info
     * @param orderInfo
     * @return
     */
    public static boolean isUnJoin(LoginInfo info, ObjectResultBean<OrderDetailInfo> orderInfo) {
        // True only when the user neither took nor created the order, is its agent payer, and the
        // status id is at least 3.
        return !isOrderTake(info, orderInfo) && !isOrderCreate(info, orderInfo) &&
                isOrderAgentPay(info, orderInfo) && orderInfo.getData().getStatusId() >= 3;
    }

    /**
     * 是否是主人进行中的订单
     *
     * @param info
     * @param orderInfo
     * @return
     */
    public static boolean isConfrim(LoginInfo info, ObjectResultBean<OrderDetailInfo> orderInfo) {
        boolean isConfrim = false;

        // A receiver id of 0 returns true for any user at any status. Otherwise the user id must
        // equal the receiver id as text, and the status id must be at least 3.
        if (orderInfo.getData().getReceiverId() == 0) {
            isConfrim = true;
        } else {
            isConfrim = (info.getUserId().equals(orderInfo.getData().getReceiverId() + "")) && orderInfo.getData().getStatusId() >= 3;
        }
        return isConfrim;
    }

    /**
     * 是否是抢过的单
     *
     * @param info
     * @param orderInfo
     * @return
     */
    public static boolean isOrderTake(LoginInfo info, ObjectResultBean<OrderDetailInfo> orderInfo) {
        DoctorInfo doctorInfo = orderInfo.getData().getDoctor();
        // With no doctor, the order counts as not taken and getId is never called.
        return doctorInfo != null && doctorInfo.getId() == Integer.parseInt(info.getUserId());
    }

    /**
     * 是否是我自己的订单
     *
     * @param info
     * @param orderInfo
     * @return
     */
    public static boolean isOrderCreate(LoginInfo info, ObjectResultBean<OrderDetailInfo> orderInfo) {
        return orderInfo.getData().getSponsorId() == Integer.parseInt(info.getUserId());
    }

    /**
     * 是否是借用他人账户的订单
     *
     * @param info
     * @param orderInfo
     * @return
     */
    public static boolean isOrderAgentPay(LoginInfo info, ObjectResultBean<OrderDetailInfo> orderInfo) {
        return orderInfo.getData().getAgentCustomerId() == Integer.parseInt(info.getUserId());
    }
}
