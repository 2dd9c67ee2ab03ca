/*
 * Tests the message-type screen reached from the device tab's menu and the per-type message list
 * behind it. The server keeps the user's messages tagged usetype "0" or "1"; the type screen
 * fetches them, stores them in Realm and shows a count and icon per type. A pull on its refresh
 * frame fetches again, and a fetch with nothing new adds a notice saying so without clearing the
 * counts. Opening a type lists its stored messages, whose swipe refresh reloads from Realm and
 * whose delete button removes one, and returning updates the type row. A user the server no longer
 * knows is sent back to login.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.Message;
import com.kb260.bjtzzbtwo.ui.account.LoginActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import io.realm.Realm;

import static appserver.AppRunner.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageTypeActivityTest extends DeviceTestBase {

    @Test
    public void deviceMenuOpensTypesThatFetchCountAndStoreMessages() {
        msg("0", "警报一");
        msg("0", "警报二");
        deviceTab();
        MessageTypeActivity types = openTypes();
        settleRefresh(types);
        // Type 0 has two messages and shows the count 2; type 1 has none and shows 无新消息.
        assertEquals(asList("警报消息", "2", "系统消息", "无新消息"), texts(types.listView));
        // Icons by row and state: message3 for alarms with news, message2 for system with none,
        // message1 for system with news, message4 for alarms with none.
        assertEquals(R.mipmap.message3, icon(types, 0));
        assertEquals(R.mipmap.message2, icon(types, 1));
        assertEquals(asList("警报一", "警报二"), contents(stored("0")));

        msg("1", "系统一");
        // The second fetch leaves the alarm row at 2 and gives the system row 1, with its one
        // message now in Realm.
        pull(types.ptrFrameLayout);
        settleRefresh(types);
        assertEquals(asList("警报消息", "2", "系统消息", "1"), texts(types.listView));
        assertEquals(R.mipmap.message1, icon(types, 1));
        assertEquals(asList("系统一"), contents(stored("1")));

        List<String> shown = new ArrayList<>();
        ((ViewGroup) types.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { shown.addAll(texts(child)); }
            public void onChildViewRemoved(View parent, View child) { }
        });
        pull(types.ptrFrameLayout);
        // Nothing new on this pull: the notice is added and the counts from the previous fetch
        // remain.
        app.waitFor(() -> shown.contains("无新消息"), 5000);
        assertEquals(asList("警报消息", "2", "系统消息", "1"), texts(types.listView));
    }

    @Test
    public void rowOpensStoredMessagesOfItsTypeToRefreshAndDelete() throws Exception {
        msg("0", "警报一");
        msg("0", "警报二");
        msg("1", "系统一");
        deviceTab();
        MessageTypeActivity types = openTypes();
        settleRefresh(types);
        // Row 0 is the alarm type, so its list shows the two stored alarm messages.
        types.listView.performItemClick(types.listView.getChildAt(0), 0, 0);
        app.waitFor(() -> app.top(MessagesActivity.class) != null, 3000);
        MessagesActivity list = app.top(MessagesActivity.class);
        app.settle(100);
        assertEquals("警报消息", list.toolbarTitle.getText().toString());
        assertEquals(asList("警报一", "警报二"), shown(list));

        Message later = new Message();
        later.setId("m9");
        later.setUsetype("0");
        later.setContent("警报三");
        later.setAddtime("2026-12-01 10:00:09");
        // Written to Realm directly, not through the server, so only a reload from Realm can make
        // it appear in the list.
        Realm.getDefaultInstance().executeTransaction(r -> r.copyToRealmOrUpdate(later));
        // Robolectric draws no frames, so the spinner's animation never ends to call the listener: the pull's end is called directly
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.srlMyMessage)).onRefresh();
        app.settle(100);
        assertEquals(asList("警报一", "警报二", "警报三"), shown(list));

        // The first row's view tagged 删除 removes 警报一; the 1 s advance lets the deletion finish
        // before Realm and the rows are read.
        list.rvMyMessage.getChildAt(0).findViewWithTag("删除").performClick();
        app.advance(1000);
        assertEquals(asList("警报二", "警报三"), contents(stored("0")));
        assertEquals(asList("警报二", "警报三"), shown(list));

        list.finish();
        app.settle(100);
        // After returning, the alarm row shows 无新消息 with icon message4 although two alarm messages
        // remain stored, while the system row keeps 1.
        assertEquals(asList("警报消息", "无新消息", "系统消息", "1"), texts(types.listView));
        assertEquals(R.mipmap.message4, icon(types, 0));
    }

    @Test
    public void userUnknownToTheServerIsSentBackToLogin() {
        deviceTab();
        app.settle(700);  // the device tab's own requests are answered
        // Clearing the users only after the tab's requests are answered means the type screen's
        // request is the one that meets an unknown user.
        server.users.clear();
        openTypes();
        app.waitFor(() -> app.top(LoginActivity.class) != null, 5000);
    }

    /** Device tab: toolbar 更多 → popup 消息; the screen refreshes after 100 ms. */
    private MessageTypeActivity openTypes() {
        menu("消息");
        app.waitFor(() -> app.top(MessageTypeActivity.class) != null, 3000);
        app.advance(100);
        return app.top(MessageTypeActivity.class);
    }

    /** Waits for the answer while the app's clock moves (the header shows at least 1 s), then lets the header close. */
    private void settleRefresh(MessageTypeActivity types) {
        // Each poll moves the clock 100 ms so the header's minimum showing time can pass, and the
        // loop ends once the frame stops refreshing.
        app.waitFor(() -> {
            app.advance(100);
            return !types.ptrFrameLayout.isRefreshing();
        }, 5000);
        app.advance(3000);
    }

    /**
     * Sends a 600 px downward drag: down at y 5, moves every 20 px, up at y 605 at 700 ms, all at
     * the view's horizontal middle.
     */
    private void pull(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // 30 move events at y = 25, 45 … 605, each stamped y ms after the down.
        for (int y = 25; y <= 605; y += 20)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
        // The 100 ms advance lets work posted on release start.
        app.advance(100);
    }

    private static List<String> shown(MessagesActivity list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.rvMyMessage.getChildCount(); i++)
            out.add(((TextView) list.rvMyMessage.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        return out;
    }

    private static int icon(MessageTypeActivity types, int row) {
        ImageView iv = (ImageView) types.listView.getChildAt(row).findViewById(R.id.item_message_type_iv);
        // The shadow keeps the resource id the drawable was made from, so icons are compared by id
        // instead of by pixels.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static List<String> contents(List<Message> messages) {
        List<String> out = new ArrayList<>();
        for (Message m : messages) out.add(m.getContent());
        return out;
    }

    private static List<Message> stored(String usetype) {
        // Live results from the default Realm holding only messages whose usetype field equals the
        // given value.
        return Realm.getDefaultInstance().where(Message.class).equalTo("usetype", usetype).findAll();
    }

    private void msg(String usetype, String content) {
        AppServer.Msg m = new AppServer.Msg();
        // Id and time follow the user's message count: the first is m0 at 10:00:00, the second m1
        // at 10:00:01; the single-digit seconds give valid times only for fewer than 10 messages.
        m.id = "m" + user.messages.size();
        m.addtime = "2026-12-01 10:00:0" + user.messages.size();
        m.content = content;
        m.usetype = usetype;
        user.messages.add(m);
    }
}
