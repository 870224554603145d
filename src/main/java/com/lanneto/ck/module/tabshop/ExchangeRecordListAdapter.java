/*
 * Binds exchange-history records to list rows, keeping each row's views in a holder stored as the
 * row's tag. getView inflates or reuses a row, and the holder's setItem then reads the record at
 * that position, loads the product image, and switches on the record's numeric type to choose
 * which code, date and remark views show and what they hold. For type 1 or 4 records with
 * extension JSON, tapping the remark passes the parsed address to the registered onClickListener.
 * For type 3 records, a long press on the code opens a copy popup. The detail icon opens
 * ShopDetailActivity, waiting for a result unless the type is 5 or 6.
 */
package com.lanneto.ck.module.tabshop;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.ExchangeAddressVo;
import com.lanneto.ck.module.bean.ExchangeCodeVo;
import com.lanneto.ck.module.bean.ExchangeHistoryVo;
import com.lanneto.ck.module.bean.ExchangeRedVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;

/***
 * 兑换记录-适配器
 */
public class ExchangeRecordListAdapter extends BaseDataAdapter<ExchangeHistoryVo> {

    /**
     * Obtained once in the constructor and used only when a new row must be inflated.
     */
    private final LayoutInflater inflater;
    /**
     * Kept as a BaseActivity rather than a plain Context because the detail click needs
     * startActivityForResult and overridePendingTransition.
     */
    private BaseActivity context;
    /**
     * Not used in binding; it is forwarded unchanged as the "glodCoin" extra to the detail screen.
     */
    String glodCoin;

    /**
     * Must be set before a type 1 or 4 row with address JSON is tapped, because the remark click
     * handler calls listener.click directly.
     */
    public void setOnClickLister(onClickListener listener) {
        this.listener = listener;
    }

    onClickListener listener;

    /**
     * Receives the address parsed from a record's JSON when the user taps that row's remark text.
     */
    public interface onClickListener {
        public void click(ExchangeAddressVo vo);
    }

    public ExchangeRecordListAdapter(BaseActivity context,String glodCoin) {
        this.glodCoin=glodCoin;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row: inflate it and look up every child view once.
        // Otherwise the holder saved as the tag is reused.
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exchange_record_list_item,
                    null);
            holder = new ItemHolder();
            holder.iv_produce = (ImageView) convertView
                    .findViewById(R.id.iv_produce);
            holder.tv_produce_name = (TextView) convertView
                    .findViewById(R.id.tv_produce_name);
            holder.tv_produce_count = (TextView) convertView
                    .findViewById(R.id.tv_produce_count);
            holder.tv_ticket_code_tag = (TextView) convertView
                    .findViewById(R.id.tv_ticket_code_tag);
            holder.tv_ticket_code = (TextView) convertView
                    .findViewById(R.id.tv_ticket_code);
            holder.tv_ticket_code_exchange = (TextView) convertView
                    .findViewById(R.id.tv_ticket_code_exchange);
            // tv_remark is bound to the tv_end_time view. Depending on type, it shows an expiry or
            // lottery date text, or the tappable address link.
            holder.tv_remark = (TextView) convertView
                    .findViewById(R.id.tv_end_time);
            // 点击
            holder.iv_view_detail = (ImageView) convertView
                    .findViewById(R.id.iv_view_detail);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Binding runs on every call, fresh or recycled, so setItem must overwrite everything a
        // previous record may have left in the row.
        holder.setItem(convertView, position);
        return convertView;
    }

    private class ItemHolder {
        private ImageView iv_produce;
        private TextView tv_produce_name;
        private TextView tv_produce_count;
        private TextView tv_ticket_code_tag;
        private TextView tv_ticket_code;
        private TextView tv_ticket_code_exchange;
        private TextView tv_remark;
        private ImageView iv_view_detail;

        /**
         * Gets the record with getData(position). Text, visibility and listeners are then reset
         * per type, because recycled rows carry the last record's state.
         */
        public void setItem(View convertView, int position) {
            final ExchangeHistoryVo bean = getData(position);
            // 商品图片
            Glide.with(context)
                    .load(bean.getIc_product_pic())
                    .placeholder(R.drawable.shop_default)
                    .error(R.drawable.shop_default)
                     .dontTransform().dontAnimate()
                    .into(iv_produce);
            // Each branch below sets visibility again. For a type outside 1 to 6 (default), only
            // image, name, count and this visibility are updated, and the other views keep their
            // previous state.
            tv_ticket_code.setVisibility(View.VISIBLE);
            tv_produce_name.setText(bean.getIc_product_name());
            tv_produce_count.setText(bean.getIntegral_num());

            String json = bean.getJson();// 扩展信息
            // The type arrives as a string and is parsed here. The parsed int is also captured by
            // the detail click handler below.
            int type = Integer.parseInt(bean.getType());// 类型
            switch (type) {
                case 1:// 实物
                case 4:
                    tv_ticket_code.setVisibility(View.VISIBLE);
                    tv_ticket_code_tag.setVisibility(View.GONE);
                    tv_ticket_code_exchange.setVisibility(View.VISIBLE);
                    // Clearing text and both listeners first stops a recycled row from keeping an
                    // earlier record's code, copy popup or address click.
                    tv_ticket_code.setText("");
                    tv_ticket_code.setOnLongClickListener(null);
                    tv_remark.setOnClickListener(null);
                    tv_remark.setText("");
                    // JSON counts as absent when it is null, empty or the literal "null". In that
                    // case the row keeps the cleared, empty code and remark.
                    if (json != null && !json.equals("") && !json.equals("null")) {
                        final ExchangeAddressVo exchangeAddressVo = JsonUtils
                                .json2ObjectNoAESNoLog(json,
                                        ExchangeAddressVo.class);
                        // In this branch, the code slot shows the record date instead of a code. A
                        // null date becomes "".
                        String elh_date = bean.getElh_date();
                        if (elh_date == null) {
                            elh_date = "";
                        }
                        tv_ticket_code.setText(elh_date);
                        tv_ticket_code.setTextIsSelectable(false);
                        // The remark becomes a tappable link. The parsed address is captured as
                        // final so the click passes this row's own address.
                        tv_remark.setText(context.getString(R.string.integral_records));// 查看用户提交的收获地址信息
                        tv_remark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.click(exchangeAddressVo);

                            }
                        });
                    }
                    break;
                case 2:// 话费红包
                    tv_remark.setOnClickListener(null);
                    tv_ticket_code.setTextIsSelectable(false);
                    tv_remark.setText("");
                    // INVISIBLE rather than GONE, so the hidden code views still take up their
                    // space in the row.
                    tv_ticket_code.setVisibility(View.INVISIBLE);
                    tv_ticket_code_tag.setVisibility(View.INVISIBLE);
                    tv_ticket_code_exchange.setVisibility(View.INVISIBLE);
                    tv_ticket_code.setText("");
                    tv_ticket_code.setOnLongClickListener(null);
                    if (json != null && !json.equals("") && !json.equals("null")) {
                        ExchangeRedVo exchangeRedVo = JsonUtils
                                .json2ObjectNoAESNoLog(json, ExchangeRedVo.class);
                        // 产品有效日期
                        String ticket_end_time = exchangeRedVo
                                .getTicket_end_time();
                        if (ticket_end_time == null) {
                            ticket_end_time = "";
                        }
                        // Expiry time followed directly by the dated string, with no separator. A
                        // null time leaves only the string.
                        tv_remark.setText(ticket_end_time
                                + context.getString(R.string.integral_dated));
                    }
                    break;
                case 3:// 抵用券
                        // Coupons show the code label and code, but hide the exchange text that
                        // types 1 and 4 show.
                        tv_ticket_code.setVisibility(View.VISIBLE);
                        tv_ticket_code_tag.setVisibility(View.VISIBLE);
                        tv_ticket_code_exchange.setVisibility(View.GONE);
                    tv_ticket_code.setText("");
                    tv_ticket_code.setOnLongClickListener(null);
                    tv_remark.setOnClickListener(null);
                    tv_remark.setText("");
                    if (json != null && !json.equals("") && !json.equals("null")) {
                        ExchangeCodeVo exchangeCodeVo = JsonUtils
                                .json2ObjectNoAESNoLog(json,
                                        ExchangeCodeVo.class);
                        // 编码
                        String exchange_code = exchangeCodeVo
                                .getExchange_code();
                        if (exchange_code == null) {
                            exchange_code = "";
                        }
                        tv_ticket_code_tag.setText(context.getString(R.string.integral_code));
                        tv_ticket_code.setText(exchange_code);
                        tv_ticket_code.setTextIsSelectable(false);
                        // 长按弹出复制
                        tv_ticket_code
                                .setOnLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        showPopupWindow(context,tv_ticket_code);
                                        return false;
                                    }
                                });
                        tv_remark.setOnClickListener(null);
                        // Unlike type 2, using_time and the dated string are joined with one
                        // space.
                        tv_remark.setText(exchangeCodeVo.getUsing_time() + " "
                                + context.getString(R.string.integral_dated));

                    }
                    break;
                // No JSON is read for types 5 and 6. The remark is the record date (null becomes
                // "") plus a lottery status string that differs between the two types.
                case 5:// 进行中
                    tv_remark.setOnClickListener(null);
                    tv_ticket_code.setTextIsSelectable(false);
                    tv_ticket_code.setVisibility(View.INVISIBLE);
                    tv_ticket_code_tag.setVisibility(View.INVISIBLE);
                    tv_ticket_code_exchange.setVisibility(View.INVISIBLE);
                    tv_ticket_code.setText("");
                    tv_ticket_code.setOnLongClickListener(null);
                    tv_remark.setText((bean.getElh_date() == null ? "" : bean.getElh_date())
                            + context.getString(R.string.integral_dated_lottery));
                    break;
                case 6:// 已过期
                    tv_remark.setOnClickListener(null);
                    tv_ticket_code.setTextIsSelectable(false);
                    tv_ticket_code.setVisibility(View.INVISIBLE);
                    tv_ticket_code_tag.setVisibility(View.INVISIBLE);
                    tv_ticket_code_exchange.setVisibility(View.INVISIBLE);
                    tv_ticket_code.setText("");
                    tv_ticket_code.setOnLongClickListener(null);
                    tv_remark
                            .setText((bean.getElh_date() == null ? "" : bean.getElh_date()) + context.getString(R.string.integral_dated_lotteryed));
                    break;
                default:
                    break;

            }

            // 点击,跳转商品详情
            iv_view_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Network is checked on each tap. Without it, only a toast shows and nothing
                    // opens.
                    if (!XUtilsHelper.getInstance().isHasNet(context)) {
                        ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.no_net));
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", bean.getIc_product_id());// 产品主表id
                    intent.putExtra("glodCoin", glodCoin);
                    // from = 2 tells the detail screen it was opened from the exchange history.
                    intent.putExtra("from", 2);// 从积分兑换历史跳转
                    // 进行中和已过期的不需要返回结果
                    if (type == 5 || type == 6) {
                        intent.setClass(context, ShopDetailActivity.class);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
                    } else {
                        intent.setClass(context, ShopDetailActivity.class);
                        context.startActivityForResult(intent, 200);
                        context.overridePendingTransition(R.anim.zoom_in,R.anim.zoom_out);
                    }
                }
            });

        }
    }
    /**
     * Highlights the code view in gray and shows a focusable popup. Tapping the popup copies the
     * trimmed code to the clipboard, shows a toast and dismisses the popup. Any dismissal then
     * restores the view's white background.
     */
    private void showPopupWindow(Context mContext, final TextView tv_ticket_code) {
        tv_ticket_code.setBackgroundResource(R.color.gray_light1);
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_pop_copy, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(tv_ticket_code.getText()
                        .toString().trim());
                ToastUtils
                        .setCustomToastLongInCenter(
                                mContext,
                                "已复制");
                popupWindow.dismiss();
            }
        });

        // The popup is shown with y offset -(h*3 + h/2) using integer division. For example, a
        // 40px code view gives -(120 + 20) = -140, which lifts the popup above the code instead of
        // below it.
        popupWindow.setTouchable(true);
        // 这里如果返回true的话，touch事件将被拦截
        // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无效
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("copypopup", "onTouch : ");

                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法弹去PopupWindow。
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.transparent));

        //弹出窗口在xoff,yoff的位置显示视图
        popupWindow.showAsDropDown(tv_ticket_code,0,-(tv_ticket_code.getHeight()*3+(tv_ticket_code.getHeight()/2)));
        // Set after showing. It runs on every dismissal, whether from the copy tap, an outside
        // touch or Back, so the gray highlight is always cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_ticket_code.setBackgroundResource(R.color.white);
            }
        });
    }
}
