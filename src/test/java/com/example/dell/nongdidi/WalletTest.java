/*
 * Robolectric tests that drive the wallet screens end to end. Each test logs in as a phone-number
 * user, then starts or follows activities, types, clicks and waits on shown text or toasts,
 * because lists and balances fill in only after their requests return. A server route is made to
 * fail with httpError before the action that uses it. putRoutesBack undoes that, so the next call
 * succeeds. The private helpers at the end are shared by all tests: startMain grants location
 * first, offerMembership walks the range dialog to the membership offer, awaitToast consumes one
 * toast, returnResult delivers an editor's result, and pull fires a list's refresh listener
 * directly.
 */
package com.example.dell.nongdidi;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.example.dell.nongdidi.common.activity.BalanceActivity;
import com.example.dell.nongdidi.common.activity.ChoosePaymentActivity;
import com.example.dell.nongdidi.common.activity.ConfirmOrderActivity;
import com.example.dell.nongdidi.common.activity.PayWayActivity;
import com.example.dell.nongdidi.common.activity.PocketActivity;
import com.example.dell.nongdidi.common.activity.SetAlipayActivity;
import com.example.dell.nongdidi.common.activity.ShareActivity;
import com.example.dell.nongdidi.common.activity.TradeListActivity;
import com.example.dell.nongdidi.common.activity.VipActivity;
import com.example.dell.nongdidi.common.activity.WebViewActivity;
import com.example.dell.nongdidi.service.activity.BuyGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, withdrawal, payout accounts, paying an order, membership and sharing (every purchase stays unpaid). */
public class WalletTest extends AppTestBase {

    @Test
    public void drawerWalletOpensBalancePayoutAccountsAndCoupons() {
        // The expected coupon texts are the strings the list shows, in order: the currency sign,
        // the amount and the label of this user's single 20-yuan coupon.
        loginAs("13800000001");
        MainActivity main = startMain();
        click(main.findViewById(R.id.tv_main_pocket));
        PocketActivity pocket = follow(main, PocketActivity.class);
        RecyclerView coupons = pocket.findViewById(R.id.rv_coupon);
        // The adapter starts empty and fills only when its request returns, so its count is
        // awaited before the texts are read.
        waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("￥", "20", "优惠券"), texts(coupons));

        click(pocket.findViewById(R.id.tv_pocket_balance));
        BalanceActivity balance = follow(pocket, BalanceActivity.class);
        waitFor(() -> text(balance, R.id.tv_balance).equals("100.00元"));
        // The click goes to the pocket screen even though BalanceActivity was started from it,
        // because under Robolectric the earlier activity stays alive and still starts the next
        // screen.
        click(pocket.findViewById(R.id.tv_pocket_payment));
        assertEquals("编辑支付宝信息", text(follow(pocket, ChoosePaymentActivity.class), R.id.tv_title));
    }

    @Test
    public void withdrawToDefaultAlipayLowersBalanceAndListsTheTrade() {
        loginAs("13800000002");
        PocketActivity pocket = start(PocketActivity.class, null);
        click(pocket.findViewById(R.id.tv_pocket_balance));
        BalanceActivity balance = follow(pocket, BalanceActivity.class);
        RadioButton ali = balance.findViewById(R.id.rb_ali_pay);
        // Both conditions are awaited: the balance text, and Alipay being preselected. Without a
        // chosen way, a withdrawal stops at 请选择提现方式.
        waitFor(() -> text(balance, R.id.tv_balance).endsWith("元") && ali.isChecked());
        // The starting balance is captured so the check after withdrawing is relative. For
        // example, 100.00元 parses to 100.0 and should come back as 70.0.
        double before = shownBalance(balance);
        assertEquals("李专家:13800000002", text(balance, R.id.tv_alipay_info));
        type(balance, R.id.et_withdraw, "30");
        click(balance.findViewById(R.id.btn_withdraw));
        awaitToast("提现申请成功，请耐心等待审核！");
        // A successful request finishes the screen.
        assertTrue(balance.isFinishing());

        BalanceActivity again = start(BalanceActivity.class, null);
        waitFor(() -> text(again, R.id.tv_balance).endsWith("元"));
        // The tolerance absorbs double rounding when a two-decimal text is parsed.
        assertEquals(before - 30, shownBalance(again), 0.001);
        click(again.findViewById(R.id.tv_right));
        TradeListActivity trades = follow(again, TradeListActivity.class);
        RecyclerView rv = trades.findViewById(R.id.rv_trade_list);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The row count is kept so the later refresh can be checked as exactly one new row.
        int rows = rv.getAdapter().getItemCount();
        List<String> shown = texts(rv);
        // The newest row comes first: its status text is at index 0 and its amount at index 2.
        assertTrue(shown.get(0).endsWith("(提现中)"));
        assertEquals("-30.00元", shown.get(2));
        assertTrue(shown.contains("交易流水号：S10002(订单交易)") && shown.contains("交易流水号：T10002(提现成功)"));

        // the rest withdrawn meanwhile shows after a pull; the stale screen's withdrawal is refused by the server
        BalanceActivity third = start(BalanceActivity.class, null);
        waitFor(() -> text(third, R.id.tv_balance).endsWith("元") && ((RadioButton) third.findViewById(R.id.rb_ali_pay)).isChecked());
        // The remainder is typed exactly as shown, so the whole balance is withdrawn. For example,
        // 70.00元 gives 70.00, and the new row must read -70.00元.
        String rest = text(third, R.id.tv_balance).replace("元", "");
        type(third, R.id.et_withdraw, rest);
        click(third.findViewById(R.id.btn_withdraw));
        awaitToast("提现申请成功，请耐心等待审核！");
        // The trade list was loaded before this withdrawal, so only a refresh can show the extra
        // row.
        pull(trades.findViewById(R.id.swipe_refresh));
        waitFor(() -> rv.getAdapter().getItemCount() == rows + 1);
        assertEquals("-" + rest + "元", texts(rv).get(2));
        // This screen still shows the balance from before the full withdrawal. Its request is
        // refused with 余额不足 and the screen stays open.
        type(again, R.id.et_withdraw, "1");
        click(again.findViewById(R.id.btn_withdraw));
        awaitToast("余额不足");
        assertFalse(again.isFinishing());

        // HTTP errors are failed requests: the trades stay; no amount passes a balance that did not load
        httpError("Wap/getStream");
        pull(trades.findViewById(R.id.swipe_refresh));
        awaitToast("联网失败，请重试！");
        assertEquals(rows + 1, rv.getAdapter().getItemCount());
        httpError("Index/balance");
        BalanceActivity failed = start(BalanceActivity.class, null);
        awaitToast("联网失败，请重试！");
        // Only the balance route fails, so the payout way is still preselected and the withdrawal
        // goes through the same checks.
        waitFor(() -> ((RadioButton) failed.findViewById(R.id.rb_ali_pay)).isChecked());
        type(failed, R.id.et_withdraw, "1");
        click(failed.findViewById(R.id.btn_withdraw));
        awaitToast("余额不足");
    }

    @Test
    public void withdrawalRefusalsAlipayAddedFromBalanceAndBoundWeixin() {
        loginAs("13800000004");
        BalanceActivity balance = start(BalanceActivity.class, null);
        // This user's balance is 0.00元 and no way is preselected.
        waitFor(() -> text(balance, R.id.tv_balance).equals("0.00元"));
        settle();
        RadioButton ali = balance.findViewById(R.id.rb_ali_pay);
        RadioButton wx = balance.findViewById(R.id.rb_weixin_pay);
        type(balance, R.id.et_withdraw, "1");
        click(balance.findViewById(R.id.btn_withdraw));
        // The way is checked before the amount: with 1 typed and a zero balance, the toast asks
        // for a way rather than saying 余额不足.
        awaitToast("请选择提现方式");
        // WeChat is not bound and the sign-in service refuses: nothing gets chosen
        click(wx);
        assertFalse(wx.isChecked() || ali.isChecked());
        assertNull(shadowOf(balance).getNextStartedActivity());

        // Alipay without an account opens the editor; the saved account comes back chosen
        click(ali);
        // The radio stays unchecked until an account comes back from the editor.
        assertFalse(ali.isChecked());
        SetAlipayActivity edit = follow(balance, SetAlipayActivity.class);
        assertTrue(edit.getIntent().getBooleanExtra("is_from_balance", false));
        assertEquals("编辑支付宝信息", text(edit, R.id.tv_title));
        click(edit.findViewById(R.id.btn_save));
        // Saving with an empty name or account shows the toast and leaves the editor open.
        awaitToast("请输入姓名和账号");
        type(edit, R.id.et_name, "赵飞手");
        type(edit, R.id.et_account, "zhao@alipay.example");
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        // Robolectric does not deliver onActivityResult by itself, so the helper hands it to the
        // balance screen.
        returnResult(edit, balance);
        assertTrue(ali.isChecked());
        assertEquals("赵飞手:zhao@alipay.example", text(balance, R.id.tv_alipay_info));

        // The amount checks run in this order: an empty field asks for an amount, and 0.01 against
        // 0.00 is refused without finishing the screen.
        type(balance, R.id.et_withdraw, "");
        click(balance.findViewById(R.id.btn_withdraw));
        awaitToast("请输入提现金额");
        type(balance, R.id.et_withdraw, "0.01");
        click(balance.findViewById(R.id.btn_withdraw));
        awaitToast("余额不足");
        assertFalse(balance.isFinishing());
        // A fresh screen loads the account from the server and preselects Alipay, which shows the
        // save was stored.
        BalanceActivity stored = start(BalanceActivity.class, null);
        waitFor(() -> ((RadioButton) stored.findViewById(R.id.rb_ali_pay)).isChecked());
        assertEquals("赵飞手:zhao@alipay.example", text(stored, R.id.tv_alipay_info));

        // a user with WeChat bound chooses it at once and withdraws to it
        loginAs("13800000003");
        BalanceActivity bound = start(BalanceActivity.class, null);
        waitFor(() -> text(bound, R.id.tv_balance).endsWith("元"));
        settle();
        // For a bound user the click checks WeChat at once, with no sign-in step and no new
        // activity.
        click(bound.findViewById(R.id.rb_weixin_pay));
        assertTrue(((RadioButton) bound.findViewById(R.id.rb_weixin_pay)).isChecked());
        type(bound, R.id.et_withdraw, "0.5");
        click(bound.findViewById(R.id.btn_withdraw));
        awaitToast("提现申请成功，请耐心等待审核！");
    }

    @Test
    public void payoutAccountsAddedThenOneChosenAsDefault() {
        loginAs("13800000001");
        PocketActivity pocket = start(PocketActivity.class, null);
        click(pocket.findViewById(R.id.tv_pocket_payment));
        ChoosePaymentActivity choose = follow(pocket, ChoosePaymentActivity.class);
        // Opening with no saved accounts shows this toast straight away.
        awaitToast("您还未添加收款信息");
        click(choose.findViewById(R.id.btn_save));
        awaitToast("请选择默认收款方式");

        // Clicking the radio opens the editor instead of checking it.
        click(choose.findViewById(R.id.rb_alipay));
        SetAlipayActivity ali = follow(choose, SetAlipayActivity.class);
        type(ali, R.id.et_name, "张农户");
        type(ali, R.id.et_account, "zhang@alipay.example");
        click(ali.findViewById(R.id.btn_save));
        waitFor(ali::isFinishing);
        returnResult(ali, choose);
        assertEquals("张农户:zhang@alipay.example", text(choose, R.id.tv_zhifubao));

        // This radio opens the editor titled for WeChat, as the title assertion shows.
        click(choose.findViewById(R.id.rb_bank_card));
        SetAlipayActivity wx = follow(choose, SetAlipayActivity.class);
        assertEquals("编辑微信信息", text(wx, R.id.tv_title));
        type(wx, R.id.et_name, "张农户");
        type(wx, R.id.et_account, "zhang-wx");
        click(wx.findViewById(R.id.btn_save));
        waitFor(wx::isFinishing);
        returnResult(wx, choose);
        // The account saved last becomes the checked radio and unchecks the other one.
        assertTrue(((RadioButton) choose.findViewById(R.id.rb_bank_card)).isChecked());
        assertFalse(((RadioButton) choose.findViewById(R.id.rb_alipay)).isChecked());
        // The failure is set before the save, so setting the default fails and the screen stays
        // open.
        httpError("Index/gatheringtype");
        click(choose.findViewById(R.id.btn_save));
        awaitToast("联网失败，请重试！");
        assertFalse(choose.isFinishing());
        // With the route restored, the same click succeeds and finishes the screen.
        putRoutesBack();
        click(choose.findViewById(R.id.btn_save));
        awaitToast("默认收款方式已设置");
        assertTrue(choose.isFinishing());

        // the server keeps both accounts and the chosen default; editing Alipay saves the same account
        ChoosePaymentActivity again = start(ChoosePaymentActivity.class, null);
        waitFor(() -> ((RadioButton) again.findViewById(R.id.rb_bank_card)).isChecked());
        // The default-way text puts a heading, the way and the account on three lines.
        assertEquals("默认收款方式:\n微信\n张农户:zhang-wx", text(again, R.id.tv_default_way));
        // Clicking the Alipay row opens the editor prefilled with the stored account.
        click(again.findViewById(R.id.ll_alipay));
        SetAlipayActivity edit = follow(again, SetAlipayActivity.class);
        assertEquals("zhang@alipay.example", text(edit, R.id.et_account));
        type(edit, R.id.et_account, "zhang2@alipay.example");
        click(edit.findViewById(R.id.btn_save));
        waitFor(edit::isFinishing);
        BalanceActivity balance = start(BalanceActivity.class, null);
        // The account text is empty until its request returns.
        waitFor(() -> text(balance, R.id.tv_alipay_info).length() > 0);
        assertEquals("张农户:zhang2@alipay.example", text(balance, R.id.tv_alipay_info));
        httpError("Index/gatheringlist");
        start(ChoosePaymentActivity.class, null);
        // This toast has no final full-width exclamation mark, unlike the other network failures,
        // and awaitToast matches the text exactly.
        awaitToast("联网失败，请重试");
    }

    @Test
    public void membershipOrderGoesToPaymentAndStaysUnpaid() {
        loginAs("13800000001");
        VipActivity vip = follow(offerMembership(), VipActivity.class);
        click(vip.findViewById(R.id.btn_tobe_vip));
        awaitToast("请选择会员类型");
        // Tapping the gold card opens a web page titled 黄金会员 instead of selecting a type.
        click(vip.findViewById(R.id.fl_gold));
        Intent web = shadowOf(vip).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("黄金会员", web.getStringExtra("web_title"));

        // Selecting this price row gives the one-year, ￥490 gold order that is checked next.
        click(vip.findViewById(R.id.rl_vip_gold_price3));
        click(vip.findViewById(R.id.btn_tobe_vip));
        ConfirmOrderActivity confirm = follow(vip, ConfirmOrderActivity.class);
        assertEquals(Arrays.asList("黄金会员", "期限：1年", "价格：￥490"), Arrays.asList(
                text(confirm, R.id.tv_vip_type), text(confirm, R.id.tv_vip_time), text(confirm, R.id.tv_vip_price)));
        RecyclerView coupons = confirm.findViewById(R.id.rv_coupon);
        waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        // Tapping the first coupon selects it, and its value is shown as chosen.
        tapRow(coupons, 0);
        assertEquals("已选优惠券：￥20", text(confirm, R.id.tv_coupon));
        click(confirm.findViewById(R.id.btn_confirm));
        waitFor(confirm::isFinishing);

        PayWayActivity pay = follow(confirm, PayWayActivity.class);
        // The order id passed to the payment screen starts with M.
        assertTrue(pay.getIntent().getStringExtra("order_ids").startsWith("M"));
        // The amount is the price minus the coupon: 490 − 20 = 470.00.
        assertEquals("支付金额：￥470.00", text(pay, R.id.tv_order_price));
        click(pay.findViewById(R.id.btn_alipay));
        // Both payment buttons report unfinished payment and leave the screen open.
        awaitToast("支付未完成");
        click(pay.findViewById(R.id.btn_weixin));
        awaitToast("微信支付未完成");
        assertFalse(pay.isFinishing());

        // unpaid, so the level stays: after a new login the province range still offers membership
        loginAs("13800000001");
        // follow succeeds only if the offer again opens VipActivity, so the level did not change.
        follow(offerMembership(), VipActivity.class);
    }

    @Test
    public void shareFromPromptAndDrawerIsNotMadeSoNoCoupon() {
        loginAs("13800000001");
        MainActivity main = startMain();
        // Posted work is run so that the share prompt fragment is attached before it is looked up
        // by tag.
        shadowOf(getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share");
        click(prompt.getView().findViewById(R.id.btn_share));
        ShareActivity share = follow(main, ShareActivity.class);
        click(share.findViewById(R.id.btn_share));
        // A failed share keeps the share screen open.
        awaitToast("分享失败");
        assertFalse(share.isFinishing());

        // The drawer coupon icon also opens ShareActivity.
        click(main.findViewById(R.id.iv_main_coupond));
        follow(main, ShareActivity.class);
        PocketActivity pocket = start(PocketActivity.class, null);
        RecyclerView coupons = pocket.findViewById(R.id.rv_coupon);
        waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        // Still exactly one coupon, so no failed share added one.
        assertEquals(1, coupons.getAdapter().getItemCount());
    }

    /** The home screen as a device with location granted shows it (the home fragment needs the fix). */
    private static MainActivity startMain() {
        // Permissions are granted before the activity is created so that the home fragment can get
        // a fix on start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(MainActivity.class, null);
    }

    /** BuyGoodsActivity's province range for a non-member: the offer's 是 opens VipActivity. */
    private static BuyGoodsActivity offerMembership() {
        BuyGoodsActivity buy = start(BuyGoodsActivity.class, null);
        click(buy.findViewById(R.id.ll_goods_range));
        // The first latest dialog is the range chooser, and picking province for a non-member
        // brings up the offer dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_range_province).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Posted work is run so that the start of VipActivity is recorded on buy for the caller's
        // follow.
        shadowOf(getMainLooper()).idle();
        return buy;
    }

    private static double shownBalance(Activity a) {
        String s = text(a, R.id.tv_balance);
        // The last character, 元, is dropped before parsing: 70.00元 gives 70.0. Any other suffix or
        // a non-number throws NumberFormatException.
        return Double.parseDouble(s.substring(0, s.length() - 1));
    }

    private static void awaitToast(String expected) {
        // The toast is reset after a match, so a later wait for the same text cannot match the old
        // toast. Two success waits in one test depend on this.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** Hands the finished editor's result back to the screen that started it for a result. */
    private static void returnResult(Activity child, Activity parent) {
        // receiveResult needs the intent that started the child, plus the result code and data the
        // child set before finishing.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The result is handled on the main looper, so it is run before the caller checks the
        // radios.
        shadowOf(getMainLooper()).idle();
    }

    /** A pull on the list: SwipeRefreshLayout hands a finished pull to its refresh listener. */
    private static void pull(SwipeRefreshLayout swipe) {
        try {
            // The listener is read from the support library's private field, so renaming that
            // field makes this throw, which surfaces as an AssertionError. Calling onRefresh
            // directly skips the gesture and spinner.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
