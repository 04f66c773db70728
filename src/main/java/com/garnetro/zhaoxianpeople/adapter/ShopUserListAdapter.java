/*
 * Binds each UserModel in a recycler list to one row, always showing the user's name, their avatar
 * loaded through Glide and their area name. An extra block shows integral points and a phone line,
 * but only when the signed-in user held in PublicTool.user has role "1". For any other role, that
 * block is hidden. The phone line dials the row's number when tapped, and it ends with a verified
 * or unverified suffix taken from the row's phone-verification flag.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.model.UserModel;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class ShopUserListAdapter extends SmartRecyclerAdapter<UserModel>{

    public Context context;

    public ShopUserListAdapter(Context context) {
        // Hands the row layout to the SmartRecyclerAdapter base, which inflates it for each new
        // holder.
        super(R.layout.shopuser_list_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, UserModel model, int position) {
        if(model!=null){
            //用户名字
            holder.text(R.id.tv_user_name,model.getUserName());

            RadiusImageView img = holder.findViewById(R.id.iv_avatar);
            //用户头像 Glide
            GlideApp.with(context).load(model.getUserImg())
                    .dontAnimate()
                    .into(img);

            //地址
            holder.text(R.id.follow_list_address,model.getAreaName());

            LinearLayout user_data = holder.findViewById(R.id.user_data);
            // This reads the global PublicTool.user, not the row model, so every row takes the
            // same branch. PublicTool.user and its role must be non-null here.
            if(PublicTool.user.getRole().equals("1")){//当用户为店主
                //用户积分
                holder.text(R.id.user_int,"积分："+model.getUserIntegral());

                TextView user_phone = holder.findViewById(R.id.user_phone);
                // Rebinding overwrites the tag with the current position, so the click looks up
                // the phone from the list at click time.
                user_phone.setTag(position);
                user_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int p = Integer.parseInt(view.getTag().toString());
                        String phone = getListData().get(p).getPhone();
                        PublicTool.callPhone(context,phone);
                    }
                });
                // Any value other than "1", such as "0" or an empty string, gets the unverified
                // suffix. A null flag would throw here.
                if(model.getPhoneVerification().equals("1")){
                    user_phone.setText("手机号："+model.getPhone()+"   已验证");
                }else{
                    user_phone.setText("手机号："+model.getPhone()+"   未验证");
                }

                user_data.setVisibility(View.VISIBLE);
            }else{//普通用户
                user_data.setVisibility(View.GONE);
            }


        }
    }

}
