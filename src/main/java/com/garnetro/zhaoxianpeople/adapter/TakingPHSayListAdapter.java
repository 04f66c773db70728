/*
 * Binds each reply model to one list row. The row shows the poster's avatar and name, which open a
 * photo view and a user page, plus the text, a creation time with relabelled dates, a like count
 * and a reply count. Tapping the like icon or the like count posts a like through OkGo. Tapping
 * the reply button opens a text dialog whose submit posts a reply. Both requests send the thread
 * id tId given at construction, show the shared loading dialog, and on success write the server's
 * returned counts back into the row model and its visible views.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnetro.zhaoxianpeople.GlideApp;
import com.garnetro.zhaoxianpeople.PublicTool;
import com.garnetro.zhaoxianpeople.R;
import com.garnetro.zhaoxianpeople.activity.PhotoViewActivity;
import com.garnetro.zhaoxianpeople.activity.TakingHPSaySListActivity;
import com.garnetro.zhaoxianpeople.activity.UserDataShowActivity;
import com.garnetro.zhaoxianpeople.model.TakingPsHandrSayModel;
import com.garnetro.zhaoxianpeople.tools.DateUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingPHSayListAdapter extends SmartRecyclerAdapter<TakingPsHandrSayModel>{

    public Context context;
    /**
     * Parent thread id, sent as takinghandId with every like and reply request.
     */
    public String tId;
    /**
     * Shared with the caller. It is shown before each request and dismissed in every onSuccess and
     * onError path below.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    public TakingPHSayListAdapter(Context context,String id,MiniLoadingDialog mMiniLoadingDialog) {
        super(R.layout.takingpshsay_list_item);
        this.context = context;
        this.tId = id;
        this.mMiniLoadingDialog = mMiniLoadingDialog;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, TakingPsHandrSayModel model, int position) {
        if(model!=null){
            //创建人头像
            RadiusImageView iv_avatar = holder.findViewById(R.id.iv_avatar);
            // An image load starts only when there is a non-empty URL. Otherwise the placeholder
            // picture replaces what the recycled view showed.
            if(model.getUserImg()!=null && !"".equals(model.getUserImg())){
                GlideApp.with(context).load(model.getUserImg())
                        .dontAnimate()
                        .into(iv_avatar);
            }else{
                GlideApp.with(context).load(R.mipmap.holder)
                        .dontAnimate()
                        .into(iv_avatar);
            }
            // Each clickable view stores its position as a tag. Listeners parse it back and read
            // the model from getListData() at click time, so a recycled holder uses its latest
            // binding.
            iv_avatar.setTag(position);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    Intent user_intent = new Intent(context, PhotoViewActivity.class);
                    user_intent.putExtra("filepath", getListData().get(p).getUserImg());
                    // Passes the fixed value "0" under the "userIcon" key to PhotoViewActivity.
                    user_intent.putExtra("userIcon", "0");
                    context.startActivity(user_intent);
                }
            });

            //创建人昵称
            TextView tv_user_name = holder.findViewById(R.id.tv_user_name);
            tv_user_name.setText(model.getUserName());
            tv_user_name.setTag(position);
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    Intent follow_intent = new Intent(context, UserDataShowActivity.class);
                    follow_intent.putExtra("userId", getListData().get(p).getUserId());
                    follow_intent.putExtra("userImg", getListData().get(p).getUserImg());
                    follow_intent.putExtra("userName", getListData().get(p).getUserName());
                    context.startActivity(follow_intent);
                }
            });

            //正文
            holder.text(R.id.promotion_list_content,model.getContent());

            //创建时间
            if(model.getCreateTime().contains(DateUtil.getNowDate(new Date()))){
                // When the creation time contains the string DateUtil.getNowDate gives for the
                // current moment, only that substring is replaced by the label "今天". The rest,
                // such as a clock time, is kept.
                holder.text(R.id.promotion_list_time,model.getCreateTime().replace(DateUtil.getNowDate(new Date()),"今天"));
            }else if(model.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(),1))){
                // Same substitution, using the string DateUtil.getTomorrowDate returns with offset
                // 1, replaced by "昨天". Its result is only checked when the first match fails.
                holder.text(R.id.promotion_list_time,model.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(),1),"昨天"));
            }else{
                // No match with either string, so the raw server time is shown unchanged.
                holder.text(R.id.promotion_list_time,model.getCreateTime());
            }

            //赞数量
            final TextView pn_tv = holder.findViewById(R.id.pn_tv);
            // Concatenating with "" turns the numeric count into text. Passing an int straight to
            // setText would be read as a resource id.
            pn_tv.setText(model.getSaypraiseNum()+"");

            //回复数量
            final TextView say_tv = holder.findViewById(R.id.say_tv);
            say_tv.setText(model.getSaysNum()+"条回复");


            //回复列表入口
            final LinearLayout say_Nla = holder.findViewById(R.id.say_num_la);
            // The reply-list entry is hidden at zero replies. It is set both ways because holders
            // are recycled. It becomes visible again after a successful reply in setsayIv.
            if(model.getSaysNum()>0){
                say_Nla.setVisibility(View.VISIBLE);
            }else{
                say_Nla.setVisibility(View.GONE);
            }
            say_Nla.setTag(position);
            say_Nla.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    Intent user_intent = new Intent(context, TakingHPSaySListActivity.class);
                    user_intent.putExtra("id",getListData().get(p).getId());
                    // The count is sent as a String extra, not a number.
                    user_intent.putExtra("num",getListData().get(p).getSaysNum()+"");
                    context.startActivity(user_intent);
                }
            });

            final ImageView pnIv = holder.findViewById(R.id.pn_iv);
            // An ispn of "0" shows one icon and any other value shows the other. A null ispn would
            // throw here.
            if(model.getIspn().equals("0")){
                //赞 Glide
                GlideApp.with(context).load(R.mipmap.tpshand_go_pn)
                        .dontAnimate()
                        .into(pnIv);
            }else{
                GlideApp.with(context).load(R.mipmap.tpshand_look_pn)
                        .dontAnimate()
                        .into(pnIv);
            }
            pnIv.setTag(position);
            pnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    // The icon and the count text share this action. The views are passed in so
                    // the response can update this row without a rebind.
                    setpnIv(getListData().get(p),pnIv,pn_tv);
                }
            });

            //赞数量
            pn_tv.setTag(position);
            pn_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    setpnIv(getListData().get(p),pnIv,pn_tv);
                }
            });

            //评论
            TextView gosay = holder.findViewById(R.id.gosay);
            gosay.setTag(position);
            gosay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = Integer.parseInt(view.getTag().toString());
                    // The reply count view and the entry row are passed through the dialog to
                    // setsayIv, so a successful reply updates them in place.
                    showInputUNDialog(getListData().get(p),say_tv,say_Nla);
                }
            });

        }
    }


    /**
     * Posts a like for one reply and then applies the server's answer. Nothing in the row changes
     * until the response comes back. The new ispn, hotNum and saypraiseNum replace the model's
     * values, so later rebinds show the same state.
     */
    private void setpnIv(TakingPsHandrSayModel model, final ImageView pnIv, final TextView pnTV){
        mMiniLoadingDialog.show();
        // Tagging the request with the context groups it under that context in OkGo, so it can be
        // cancelled by tag.
        PostRequest<String> request = OkGo.post(PublicTool.ip + "/takingpshand/insertTHSayPrise")
                .tag(context);
        request.params("takinghandId",tId);
        request.params("takinghandSayId",model.getId());
        request.params("userId",PublicTool.user.getId());
        // Sends the reply's author id as goPUId, next to the acting user's id and avatar.
        request.params("goPUId",model.getUserId());
        request.params("userImg", PublicTool.user.getUserImg());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String res_s = response.body();
                try {
                    JSONObject obj = new JSONObject(res_s);
                    // When success is false, no model or view changes. The dialog is still
                    // dismissed below.
                    if(obj.getBoolean("success")){
                        TakingPsHandrSayModel res_model = new Gson().fromJson(obj.getString("data"), new TypeToken<TakingPsHandrSayModel>() {}.getType());
                        model.setIspn(res_model.getIspn());
                        model.setHotNum(res_model.getHotNum());
                        model.setSaypraiseNum(res_model.getSaypraiseNum());

                        // The icon is chosen from the ispn the server returned, not toggled
                        // locally. Example: a server reply of ispn "1" with saypraiseNum 5 shows
                        // the second icon and "5", whatever was shown before.
                        if(model.getIspn().equals("0")){
                            //赞 Glide
                            GlideApp.with(context).load(R.mipmap.tpshand_go_pn)
                                    .dontAnimate()
                                    .into(pnIv);
                        }else{
                            GlideApp.with(context).load(R.mipmap.tpshand_look_pn)
                                    .dontAnimate()
                                    .into(pnIv);
                        }
                        pnTV.setText(model.getSaypraiseNum()+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a success, a false success flag or a caught JSONException, so the
                // loading dialog does not stay open in those cases.
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 评论/回复
     */
    private void showInputUNDialog(final TakingPsHandrSayModel model, final TextView sv, final LinearLayout say_Nla){
        // Opens a modal text dialog for a reply. The input callback does nothing, because the text
        // is read only when the submit button is pressed.
        new MaterialDialog.Builder(context)
                .title("评论/回复")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input("写出自己的看法吧...", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                })
                .inputRange(1, 100)
                .positiveText("提交")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog1, DialogAction which) {
                        // Reads the text straight from the dialog's EditText. The input setup
                        // above disallows empty input and sets a length range of 1 to 100.
                        String content = dialog1.getInputEditText().getText().toString();
                        // Sends the reply with the same model and views, so the row updates once
                        // the post succeeds.
                        setsayIv(model,sv,content,say_Nla);
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Posts a reply under the given item, using its id as pId and its author as goSayuId, then
     * applies the returned counts to the model and row.
     */
    private void setsayIv(final TakingPsHandrSayModel model,final TextView sv,String content,final LinearLayout say_Nla){
        mMiniLoadingDialog.show();
        PostRequest<String> request = OkGo.post(PublicTool.ip + "/takingpshand/insertTHandSaySay")
                .tag(context);
        request.params("takinghandId",tId);
        request.params("userId",PublicTool.user.getId());
        request.params("pId",model.getId());
        request.params("content",content);
        request.params("goSayuId",model.getUserId());
        request.params("userImg", PublicTool.user.getUserImg());
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String res_s = response.body();
                try {
                    JSONObject obj = new JSONObject(res_s);
                    if(obj.getBoolean("success")){
                        TakingPsHandrSayModel res_model = new Gson().fromJson(obj.getString("data"), new TypeToken<TakingPsHandrSayModel>() {}.getType());
                        // hotNum is copied only when the server sent one, so a missing value keeps
                        // the old count. saysNum is always overwritten.
                        if(res_model.getHotNum()!=null) {
                            model.setHotNum(res_model.getHotNum());
                        }
                        model.setSaysNum(res_model.getSaysNum());
                        // Example: a returned saysNum of 3 shows "3条回复".
                        sv.setText(model.getSaysNum()+"条回复");
                        // Shown even if the entry was hidden because the count was zero before
                        // this reply.
                        say_Nla.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog closes whatever the success flag says, matching the like request.
                mMiniLoadingDialog.dismiss();
            }
        });
    }

}
