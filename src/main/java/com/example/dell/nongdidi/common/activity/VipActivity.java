/*
 * Membership purchase screen with three gold and two diamond price rows, whose original prices are
 * drawn struck through. The rows act as a single-choice group: tapping one marks it selected and
 * clears the other four. The buy button calls beVip, which reads the selected row and maps it to a
 * fixed price, duration and tier before opening ConfirmOrderActivity. The gold and diamond cards
 * open WebViewActivity with a fixed page and title.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;

/**
 * 会员中心
 */
public class VipActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_vip_gold_price1)
    RelativeLayout rlVipGoldPrice1;
    @BindView(R.id.rl_vip_gold_price2)
    RelativeLayout rlVipGoldPrice2;
    @BindView(R.id.rl_vip_gold_price3)
    RelativeLayout rlVipGoldPrice3;
    @BindView(R.id.rl_vip_diamond_price1)
    RelativeLayout rlVipDiamondPrice1;
    @BindView(R.id.rl_vip_diamond_price2)
    RelativeLayout rlVipDiamondPrice2;
    @BindView(R.id.tv_gold_price1)
    TextView tvGoldPrice1;
    @BindView(R.id.tv_gold_price2)
    TextView tvGoldPrice2;
    @BindView(R.id.tv_gold_price3)
    TextView tvGoldPrice3;
    @BindView(R.id.tv_diamond_price1)
    TextView tvDiamondPrice1;
    @BindView(R.id.tv_diamond_price2)
    TextView tvDiamondPrice2;
    @BindView(R.id.tv_vip_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_vip_tip2)
    TextView tvTip2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_vip;
    }

    @Override
    protected void initView() {
        tvTitle.setText("成为会员");
        // Each price's paint keeps its flags and gains the strike-through flag.
        tvGoldPrice1.getPaint().setFlags(tvGoldPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoldPrice2.getPaint().setFlags(tvGoldPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGoldPrice3.getPaint().setFlags(tvGoldPrice3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvDiamondPrice1.getPaint().setFlags(tvDiamondPrice1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvDiamondPrice2.getPaint().setFlags(tvDiamondPrice2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // User type "1" swaps both tips for the service-user wording; other types keep the tips
        // from the layout.
        if (getUserType().equals("1")){
            tvTip1.setText(getResources().getString(R.string.service_gold_vip_tip));
            tvTip2.setText(getResources().getString(R.string.service_diamond_vip_tip));
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_vip_gold_price1, R.id.rl_vip_gold_price2,
            R.id.rl_vip_gold_price3, R.id.rl_vip_diamond_price1, R.id.rl_vip_diamond_price2,R.id.fl_gold,R.id.fl_diamond,R.id.btn_tobe_vip})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Extras "banner_url" and "web_title" give WebViewActivity the page to load and the
            // title to show.
            case R.id.fl_gold:
                intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("banner_url","http://wap.vipsite.example/index.php/Api/Wap/members");
                intent.putExtra("web_title","黄金会员");
                startActivity(intent);
                break;
            // Each price case selects its own row and clears all four others, so after any price
            // tap exactly one row is selected.
            case R.id.rl_vip_gold_price1:
                rlVipGoldPrice1.setSelected(true);
                rlVipGoldPrice2.setSelected(false);
                rlVipGoldPrice3.setSelected(false);
                rlVipDiamondPrice1.setSelected(false);
                rlVipDiamondPrice2.setSelected(false);
                break;
            case R.id.rl_vip_gold_price2:
                rlVipGoldPrice1.setSelected(false);
                rlVipGoldPrice2.setSelected(true);
                rlVipGoldPrice3.setSelected(false);
                rlVipDiamondPrice1.setSelected(false);
                rlVipDiamondPrice2.setSelected(false);
                break;
            case R.id.rl_vip_gold_price3:
                rlVipGoldPrice1.setSelected(false);
                rlVipGoldPrice2.setSelected(false);
                rlVipGoldPrice3.setSelected(true);
                rlVipDiamondPrice1.setSelected(false);
                rlVipDiamondPrice2.setSelected(false);
                break;
            // Same as the gold card, with the diamond page and title.
            case R.id.fl_diamond:
                intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("banner_url","http://wap.vipsite.example/index.php/Api/Wap/zmembers");
                intent.putExtra("web_title","钻石会员");
                startActivity(intent);
                break;
            case R.id.rl_vip_diamond_price1:
                rlVipGoldPrice1.setSelected(false);
                rlVipGoldPrice2.setSelected(false);
                rlVipGoldPrice3.setSelected(false);
                rlVipDiamondPrice1.setSelected(true);
                rlVipDiamondPrice2.setSelected(false);
                break;
            case R.id.rl_vip_diamond_price2:
                rlVipGoldPrice1.setSelected(false);
                rlVipGoldPrice2.setSelected(false);
                rlVipGoldPrice3.setSelected(false);
                rlVipDiamondPrice1.setSelected(false);
                rlVipDiamondPrice2.setSelected(true);
                break;
            // The order is built only from the current row selection; nothing is sent from here.
            case R.id.btn_tobe_vip:
                beVip();
                break;
            case R.id.iv_back:
                // The activity leaves ActivityManagerUtil's tracking first, then finishes.
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 成为会员
     */
    private void beVip(){
        // The three values are filled from the selected row: gold row 2 gives price 890, time 2,
        // type 1. Type 1 is the gold tier and type 2 the diamond tier, matching the rows.
        String price="";
        String time="";
        String type="";
        // These are separate ifs, not else-ifs; because the click handler keeps at most one row
        // selected, at most one of them matches.
        if (rlVipGoldPrice1.isSelected()){
            price="1490";
            time="3";
            type="1";
        }
        if (rlVipGoldPrice2.isSelected()){
            price="890";
            time="2";
            type="1";
        }
        if (rlVipGoldPrice3.isSelected()){
            price="490";
            time="1";
            type="1";
        }
        if (rlVipDiamondPrice1.isSelected()){
            price="5380";
            time="2";
            type="2";
        }
        if (rlVipDiamondPrice2.isSelected()){
            price="2980";
            time="1";
            type="2";
        }
        // If no row is selected, price keeps its initial value, and this check decides between
        // asking the user to choose a type and opening the order.
        if (TextUtils.isNull(price)){
            showToast("请选择会员类型");
        }else {
            // ConfirmOrderActivity receives all three values as strings under "vip_price",
            // "vip_time" and "vip_type".
            Intent intent=new Intent(this,ConfirmOrderActivity.class);
            intent.putExtra("vip_price",price);
            intent.putExtra("vip_time",time);
            intent.putExtra("vip_type",type);
            startActivity(intent);
        }
    }
}
