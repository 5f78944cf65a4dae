/*
 * Attendance business handler that routes by entity type. For type "AttendanceSeat", show builds a
 * float ball and a notification for the entity; any other type sends a "displayCard" message for
 * "AttendanceAsm" instead. Disappearing always sends "disappearCard" and dismisses both the
 * notification and the float ball, whichever path was used to show.
 */
package com.hihonor.assistant.retail.business.attendance;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.retail.business.RetailFactory;
import com.hihonor.assistant.support.BrainMessageSender;

import java.util.HashMap;

public class RetailAttendanceFactory extends RetailFactory {

    public static final String TAG = "RetailAttendanceFactory";

    public static final String TYPE_SEAT = "AttendanceSeat";

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        super.show(entity);
        if (TextUtils.equals(TYPE_SEAT, entity.getType())) {
            // Fresh helper instances are created per call, so no state is shared between show and
            // disappear.
            new RetailAttendanceFloatBall().show(entity);
            new RetailAttendanceNotification().show(entity);
        } else {
            BrainMessageSender.getInstance().send("displayCard", "AttendanceAsm", new HashMap<>(),
                null);
        }
    }

    public final void disappearRemote(BrainDataEntity entity) {
        // The message carries an empty parameter map and a null final argument.
        BrainMessageSender.getInstance().send("disappearCard", "AttendanceAsm", new HashMap<>(),
            null);
        new RetailAttendanceNotification().disappear(entity);
        new RetailAttendanceFloatBall().disappear(entity);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        super.disappear(entity);
        disappearRemote(entity);
    }
}
