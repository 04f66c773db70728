/*
 * Tests a ride owner's offer. The owner publishes it from the home tile field by field, with each
 * missing field refused in turn, then edits it from the Personal tab. A user who is not a ride
 * owner is turned away. tip taps publish, expects the prompt for the next missing field and closes
 * it. myOffers reads user 5's offers from the backend, so the stored values can be checked.
 */
package com.garnetro.zhaoxianpeople.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.garnetro.zhaoxianpeople.AppTestBase;
import com.garnetro.zhaoxianpeople.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A ride owner's offer, from the home tile or Personal. */
public class FreerideTest extends AppTestBase {

    @Test
    public void anOwnerPublishesAnOfferFieldByFieldAndEditsItFromPersonal() throws Exception {
        // Without this record user 5 is not a ride owner, and the tile shows the refusal instead
        // of the form.
        call("/freeride/insertFreeride", "userId", "5", "carCode", "冀A·F0005", "carType", "五菱宏光", "drivingAge", "3");
        logIn("13800000005");
        HomeActivity home = openHome();
        tap(home, R.id.home_dofreeride_view);
        FreerideActivity ride = next(home, FreerideActivity.class);
        await("the form", () -> ride.findViewById(R.id.freeride_view).isShown());

        // The prompts come in a fixed order: start, end, via, date, time. Each one shows only
        // while that field is still empty.
        tip(ride, "请输入起点");
        type(ride, R.id.startShifts, "赵县");
        tip(ride, "请输入终点");
        type(ride, R.id.endShifts, "宁晋");
        tip(ride, "请输入经过的地点");
        type(ride, R.id.afterShifts, "途经范庄");
        tip(ride, "请选择日期");
        tap(ride, R.id.date_view);
        press("今天");
        press("确定");
        tip(ride, "选择时间");
        tap(ride, R.id.time_view);
        // The time picker is the newest dialog. It is set to 18:30 and confirmed with its positive
        // button.
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(18, 30);
        tap(clock.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(ride, R.id.release);
        await("published", ride::isFinishing);
        assertTrue(toasted("发布成功"));
        JSONObject offer = myOffers().getJSONObject(0);
        assertEquals("宁晋", offer.getString("endSiteName"));
        assertEquals("途经范庄", offer.getString("afterShifts"));
        // The choice 今天 is stored as today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), offer.getString("goDate"));
        assertEquals("18:30", offer.getString("goTime"));
        // A new offer is stored with tridStuta "1", which the edit screen shows as 接客.
        assertEquals("1", offer.getString("tridStuta"));

        tap(home, R.id.home_personal);
        tap(home, R.id.mydofreeride_view);
        FreerideActivity edit = next(home, FreerideActivity.class);
        // The edit screen fills itself from the saved offer, so the wait is for a field to arrive.
        await("my offer", () -> "途经范庄".equals(text(edit, R.id.afterShifts)));
        assertEquals("今天", text(edit, R.id.date));
        assertEquals("接客", text(edit, R.id.car_stutas));
        // The switch flips the status from 接客 to 客满.
        tap(edit, R.id.sb_md);
        assertEquals("客满", text(edit, R.id.car_stutas));
        tap(edit, R.id.release);
        await("saved", edit::isFinishing);
        // Saving updates the same record: there is still one offer, with the same id, and its
        // tridStuta is now "0".
        assertEquals(1, myOffers().length());
        assertEquals(offer.getString("id"), myOffers().getJSONObject(0).getString("id"));
        assertEquals("0", myOffers().getJSONObject(0).getString("tridStuta"));
    }

    @Test
    public void aUserWhoIsNotARideOwnerIsToldHowToBecomeOne() {
        logIn("13800000006");
        HomeActivity home = openHome();
        tap(home, R.id.home_dofreeride_view);
        assertTrue(dialogText(), dialogText().contains("您不是顺风车车主"));
        // Besides the dialog, the tap starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private void tip(Activity screen, String expected) {
        tap(screen, R.id.release);
        assertTrue(dialogText(), dialogText().contains(expected));
        press("确定");
    }

    private JSONArray myOffers() throws Exception {
        return call("/freeridemsg/getMyFreerideMsg", "userId", "5").getJSONArray("data");
    }

}
