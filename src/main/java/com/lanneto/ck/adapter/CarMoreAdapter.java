/*
 * Lists cars with a picture, a name, an msrp price and a second price, and opens the car detail
 * screen when a row is tapped. getView inflates car_more_list_item once per row view and keeps its
 * views in a CarMoreHolder stored as the view tag. setItem then binds the car at the position and
 * installs the click handler. The click path needs two things set up first: the adapter's Context
 * must be a BaseActivity, and setListView must have been called, because the delayed scroll after
 * opening the detail screen uses listView.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarDetailActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarInfoNewVo;
import com.lanneto.ck.view.NewTextView;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class CarMoreAdapter extends BaseDataAdapter<CarInfoNewVo> {
    private final LayoutInflater inflater;
    private String key;
    /**
     * List that is scrolled back to its top after a row opens the detail screen. It is set through
     * setListView.
     */
    private ListView listView;
    public void setListView(ListView listView){
        this.listView = listView;
    }
    Context context;
    public CarMoreAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarMoreHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.car_more_list_item, null);
            holder = new CarMoreHolder();
            holder.imageView = (SmartImageView) convertView.findViewById(R.id.image_car);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_vehicle_name);
            holder.priceView = (NewTextView) convertView.findViewById(R.id.tv_vehicle_qgj);
            holder.hsPriceView = (TextView) convertView.findViewById(R.id.tv_vehicle_hs_price);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_list_more_item);
            convertView.setTag(holder);
        } else {
            holder = (CarMoreHolder) convertView.getTag();
        }
        holder.setItem(convertView,position);
        return convertView;
    }

    private class CarMoreHolder {
        private SmartImageView imageView;
        private TextView nameView;
        private NewTextView priceView;
        private TextView hsPriceView;
        private LinearLayout itemLayout;
        public void setItem(View v, final int position) {
            // Reads getDatas() directly, so position must lie within the list's bounds.
            final CarInfoNewVo carInfo =getDatas().get(position) ;
            imageView.setImageUrl(carInfo.getPicture_url());
            nameView.setText(carInfo.getName());
            String text = "￥"+carInfo.getMsrp()+"万" ;
            SpannableString spannableString = new SpannableString(text) ;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.content_text)) ;
            // The price text is "￥" + msrp + "万". The span starts at msrp.length()+1, just past
            // the yen sign and the digits, so only the trailing 万 takes the content_text color.
            // Example: msrp "12.5" gives "￥12.5万" of length 6, and the span covers index 5 to 6.
            spannableString.setSpan(colorSpan, carInfo.getMsrp().length()+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
            hsPriceView.setText(carInfo.getPrice());
            // The listener is replaced on every bind, so a reused row opens the car it shows now,
            // held in the final carInfo.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent (context, CarDetailActivity.class);
                    // The detail screen gets the car id under "id", with request code 200. The
                    // context must be a BaseActivity (the car list), or the casts throw
                    // ClassCastException.
                    intent.putExtra("id",carInfo.getId());
                    ((BaseActivity) context).startActivityForResult(intent,
                            200);
                    ((BaseActivity) context)
                            .overridePendingTransition(
                                    R.anim.slide_right_in,
                                    R.anim.slide_left_out);
					// After the detail screen starts, a list with rows is scrolled to its first
					// row half a second later. The Handler is created on the thread running
					// onClick, so the scroll is posted to that thread's looper.
					if (getDatas().size() > 0) {

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								//要延时执行的方法
								listView.setSelection(0);
							}
						}, 500);

					}
                }
            });
        }

    }
}
