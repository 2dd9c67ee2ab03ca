/*
 * UI tests for the shop tab of MainActivity, whose fragment openShop finds under the tag "shop"
 * after signing in and clicking the tab. They cover the rows of the shop list and the three-page
 * banner that turns every four seconds. They also cover the outlet row opening the commodity
 * detail, the subscribe dialog whose OK waits for a location, the city picker, the search box, and
 * the toolbar entry to commodity types. withText is shared with MyOrderActivityTest.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.AppTestBase;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.wyt.searchbox.SearchFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import appserver.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// a tall screen, so the whole shop list is laid out at once
@Config(qualifiers = "w360dp-h1600dp")
public class ShopFragmentTest extends AppTestBase {

    /**
     * Set by openShop, so every test must call that first; it is later compared with app.top() to
     * confirm a return to the main screen, and its fragment manager is used for lookups.
     */
    private MainActivity main;

    /**
     * settle(100) after the tab click lets the fragment show up before the lookup by tag; a
     * missing fragment would throw a NullPointerException here.
     */
    private View openShop() {
        signIn("13800000007", "小商");
        main = startAt(MainActivity.class);
        main.findViewById(R.id.main_tab_shop).performClick();
        app.settle(100);
        return main.getSupportFragmentManager().findFragmentByTag("shop").getView();
    }

    /**
     * Depth-first search in child order that checks the root itself first and returns the first
     * TextView (Buttons count, being TextViews) whose whole text equals the given one, or null
     * when none does. It is package-private so MyOrderActivityTest can reuse it.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void shopListShowsEveryKindOfRowAndTheBannerTurnsEveryFourSeconds() {
        View shop = openShop();
        RecyclerView rv = (RecyclerView) shop.findViewById(R.id.shop_rv);
        // The fourteen texts below fix both the content and the order of the top rows, while the
        // containsAll check further down only requires later texts to appear somewhere.
        assertEquals(13, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("车牌号", "防盗器", "保险", "配件", "车牌号", "城市 ▾", "价格 ▾", "搜索",
                "浙A·D8888", "杭州", "吉祥号", "¥188", "服务费 ¥50", "预约"), AppRunner.texts(rv).subList(0, 14));
        List<String> texts = AppRunner.texts(rv);
        assertTrue(texts.containsAll(Arrays.asList("浙H·D6666", "附近网点", "电动车防盗安装点", "衢州市柯城区", "加载更多…")));

        ViewGroup banner = (ViewGroup) rv.findViewById(R.id.convenientBanner);
        // The banner's first child is taken as the pager and its second as the dot strip, which
        // has one dot per page.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        ImageView page = (ImageView) pager.getChildAt(0);
        // Robolectric records the resource a drawable was made from, which shows that the first
        // page displays shop_banner_1.
        assertEquals(R.drawable.shop_banner_1, org.robolectric.Shadows.shadowOf(page.getDrawable()).getCreatedFromResId());
        assertTrue(dots.getChildAt(0).isSelected());
        // Page 0 at 3900 and page 1 at 4100 place the turn at about four seconds. Another 8000
        // (12100 in total) passes two more turns, 1 → 2 → 0, so the banner wraps from the third
        // page back to the first.
        app.advance(3900);
        assertEquals(0, pager.getCurrentItem());
        app.advance(200);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(dots.getChildAt(1).isSelected());
        app.advance(8000);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void outletRowOpensTheCommodityDetailWhoseToolbarGoesBack() {
        openShop().findViewById(R.id.item_shop_outlet_main).performClick();
        app.waitFor(() -> app.top(CommodityDetailActivity.class) != null, 2000);
        Toolbar toolbar = (Toolbar) app.top().findViewById(R.id.commodity_detail_toolbar);
        assertEquals("北京通智能防盗", toolbar.getTitle().toString());
        toolbar.getChildAt(0).performClick(); // the navigation (back) button
        app.settle(50);
        // The main activity back on top shows that the back button finished the detail activity.
        assertEquals(main, app.top());
    }

    @Test
    public void subscribeOpensTheOrderDialogWhoseOkWaitsForALocation() {
        View subscribe = openShop().findViewById(R.id.item_shop_car_num_bt);
        subscribe.performClick();
        // The latest dialog is the one this click just opened; the cast fails if it is not a
        // MaterialDialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View view = dialog.getCustomView();
        assertEquals(Arrays.asList("姓名", "周杰伦", "号码", "2163479", "价格（元）", "188", "到达时间", "1995年7月6号",
                "选择办理地点", "衢州", "衢州", "衢州"), AppRunner.texts(view));
        RadioGroup locations = (RadioGroup) view.findViewById(R.id.dialog_carNum_rg_location);
        View ok = dialog.getActionButton(DialogAction.POSITIVE);
        // OK stays disabled until a location radio button is clicked.
        assertFalse(ok.isEnabled());
        ((RadioButton) locations.getChildAt(1)).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertFalse(dialog.isShowing());
        // a new dialog each time: the options do not pile up and OK waits again
        subscribe.performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, ((RadioGroup) dialog.getCustomView().findViewById(R.id.dialog_carNum_rg_location)).getChildCount());
        assertFalse(dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
    }

    @Test
    public void cityAreaPicksALocationAndSearchLogsTheKeyword() {
        View shop = openShop();
        TextView city = (TextView) shop.findViewById(R.id.item_shop_car_num_menu_city);
        shop.findViewById(R.id.item_shop_car_num_menu_llcity).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the wheel itself, a NumberPicker, so its displayed values and its
        // value can be read and set directly.
        NumberPicker wheel = (NumberPicker) org.robolectric.Shadows.shadowOf(picker).getView();
        assertEquals(Arrays.asList("杭州", "宁波", "衢州", "温州", "金华"), Arrays.asList(wheel.getDisplayedValues()));
        // Index 2 preselects "衢州"; setting 3 and pressing the positive button makes the city label
        // read "温州".
        assertEquals(2, wheel.getValue());
        wheel.setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(50);
        assertEquals("温州", city.getText().toString());

        shop.findViewById(R.id.item_shop_car_num_menu_llSearch).performClick();
        app.settle(50);
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        ViewGroup box = (ViewGroup) search.getView();
        ((EditText) box.getChildAt(0)).setText("8888");
        // The box's second child acts as the submit control; afterwards the keyword is logged
        // under the tag "bjtzzb" and the search fragment is removed.
        box.getChildAt(1).performClick();
        app.settle(50);
        assertTrue(ShadowLog.getLogsForTag("bjtzzb").stream().anyMatch(l -> l.msg.equals("keyword = 8888")));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SearchFragment"));
    }

    @Test
    public void shopToolbarOpensCommodityTypes() {
        withText(openShop().findViewById(R.id.shop_toolbar), "分类").performClick();
        app.waitFor(() -> app.top(CommodityTypeActivity.class) != null, 2000);
        // android.R.id.content is the activity's content root, so the title "商品分类" may sit
        // anywhere in its tree.
        assertNotNull(withText(app.top().findViewById(android.R.id.content), "商品分类"));
    }
}
