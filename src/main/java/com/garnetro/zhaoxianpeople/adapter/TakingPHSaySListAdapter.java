/*
 * Binds each TakingPsHandrSayModel item of a SmartRefresh recycler list to the
 * takingpshsays_list_item layout, showing avatar, names, content, a relative creation time and a
 * praise count with its icon. The click handlers read the row position stored in the clicked
 * view's tag and look the item up again in getListData(). A praise click posts to insertTHSayPrise
 * through OkGo and, on success, copies the returned counts into that same model and redraws its
 * icon and count. The reply button opens a text dialog whose submission posts to insertTHandSaySay
 * and, on success, sends message 0 to the supplied Handler. Both requests share one
 * MiniLoadingDialog, shown before the call and dismissed at the end of onSuccess and in onError.
 */
package com.garnetro.zhaoxianpeople.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

public class TakingPHSaySListAdapter extends SmartRecyclerAdapter<TakingPsHandrSayModel> {

    /**
     * Used for Glide loads, starting activities, building the reply dialog and as the tag of each
     * OkGo request.
     */
    public Context context;

    /**
     * Shared by both network calls, so overlapping praise and reply requests show and dismiss the
     * same dialog instance.
     */
    MiniLoadingDialog mMiniLoadingDialog;

    /**
     * Receives an empty message with what = 0 after a reply post reports success; the adapter
     * never handles that message itself.
     */
    Handler handler;

    /**
     * Sent unchanged as the pId parameter of every reply request, so all replies made through this
     * adapter carry the same pId whichever row was clicked.
     */
    String sId;

    /**
     * Fixes the row layout; the other arguments are only stored, so the dialog and handler must
     * stay usable for as long as rows can be clicked.
     */
    public TakingPHSaySListAdapter(Context context, String sId, MiniLoadingDialog mMiniLoadingDialog, Handler handler) {
        super(R.layout.takingpshsays_list_item);
        this.context = context;
        this.mMiniLoadingDialog = mMiniLoadingDialog;
        this.handler = handler;
        this.sId = sId;
    }

    @Override
    protected void onBindViewHolder(final SmartViewHolder holder, final TakingPsHandrSayModel model, final int position) {
        // A null item leaves the recycled row's views and listeners exactly as the previous
        // binding left them.
        if (model != null) {
            RadiusImageView iv = (RadiusImageView) holder.findViewById(R.id.iv_avatar);
            // An empty or null image URL shows the placeholder picture instead of whatever a
            // recycled holder showed before.
            if (model.getUserImg() != null && !"".equals(model.getUserImg())) {
                GlideApp.with(context).load(model.getUserImg()).dontAnimate().into(iv);
            } else {
                GlideApp.with(context).load(R.mipmap.holder).dontAnimate().into(iv);
            }
            // The position goes into the tag so the listener reads the item from getListData() at
            // click time; a tag of 3 opens PhotoViewActivity with row 3's image URL.
            iv.setTag(position);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    //设置Intent
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    //传输filepath数据，即要显示图片的地址
                    intent.putExtra("filepath", getListData().get(p).getUserImg());
                    // userIcon is always "0" from this adapter; PhotoViewActivity decides what
                    // that value means.
                    intent.putExtra("userIcon", "0");
                    //启动图片查看器
                    context.startActivity(intent);
                }
            });

            TextView unTv = (TextView) holder.findViewById(R.id.tv_user_name);
            unTv.setText(model.getUserName());
            unTv.setTag(position);
            unTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    Intent detailIntent = new Intent(context, UserDataShowActivity.class);
                    // Opens the profile of the comment's author, passing id, image and name taken
                    // from the item at the tagged position.
                    detailIntent.putExtra("userId", getListData().get(p).getUserId());
                    detailIntent.putExtra("userImg", getListData().get(p).getUserImg());
                    detailIntent.putExtra("userName", getListData().get(p).getUserName());
                    context.startActivity(detailIntent);
                }
            });


            TextView gosunTv = (TextView) holder.findViewById(R.id.gos_user_name);
            // Appends a full-width colon so the name reads as a label in front of the content.
            gosunTv.setText(model.getgSayuName() + "：");
            gosunTv.setTag(position);
            gosunTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    Intent detailIntent = new Intent(context, UserDataShowActivity.class);
                    // Same as the author link, but with the fields of the user being replied to:
                    // goSayuId, gSayuImg and gSayuName.
                    detailIntent.putExtra("userId", getListData().get(p).getGoSayuId());
                    detailIntent.putExtra("userImg", getListData().get(p).getgSayuImg());
                    detailIntent.putExtra("userName", getListData().get(p).getgSayuName());
                    context.startActivity(detailIntent);
                }
            });

            TextView contentTv = (TextView) holder.findViewById(R.id.promotion_list_content);
            LinearLayout ll = (LinearLayout) holder.findViewById(R.id.go_say_us);
            // A non-empty goSayuId marks the item as a reply: with target name A and content hi
            // the text becomes "回复  A：hi" and the go_say_us row is shown; otherwise the bare
            // content is shown and that row is collapsed with GONE.
            if (model.getGoSayuId() != null && !model.getGoSayuId().equals("")) {
                contentTv.setText("回复" + "  " + model.getgSayuName() + "：" + model.getContent());
                ll.setVisibility(View.VISIBLE);
            } else {
                contentTv.setText(model.getContent());
                ll.setVisibility(View.GONE);
            }


            // When createTime contains the string from DateUtil.getNowDate, that part is replaced
            // by 今天 (today); otherwise the string from getTomorrowDate with offset 1 is replaced
            // by 昨天 (yesterday); any other time shows as stored. Both checks are substring
            // matches, so the replacement only happens when createTime embeds the date in the same
            // format DateUtil returns.
            if (model.getCreateTime().contains(DateUtil.getNowDate(new Date()))) {
                holder.text(R.id.promotion_list_time, model.getCreateTime().replace(DateUtil.getNowDate(new Date()), "今天"));
            } else if (model.getCreateTime().contains(DateUtil.getTomorrowDate(new Date(), 1))) {
                holder.text(R.id.promotion_list_time, model.getCreateTime().replace(DateUtil.getTomorrowDate(new Date(), 1), "昨天"));
            } else {
                holder.text(R.id.promotion_list_time, model.getCreateTime());
            }

            TextView pn_tv = (TextView) holder.findViewById(R.id.pn_tv);
            // Appending "" turns the count into text; passed as a number, setText would treat it
            // as a string resource id.
            pn_tv.setText(model.getSaypraiseNum() + "");

            ImageView pnIv = (ImageView) holder.findViewById(R.id.pn_iv);
            // ispn equal to "0" selects tpshand_go_pn and any other value tpshand_look_pn; setpnIv
            // applies the same rule after a praise request so the icon stays consistent.
            if (model.getIspn().equals("0")) {
                GlideApp.with(context).load(R.mipmap.tpshand_go_pn).dontAnimate().into(pnIv);
            } else {
                GlideApp.with(context).load(R.mipmap.tpshand_look_pn).dontAnimate().into(pnIv);
            }

            pnIv.setTag(position);
            // The icon and the count trigger the same praise request and pass this binding's pnIv
            // and pn_tv, which the callback later updates directly.
            pnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    setpnIv(getListData().get(p), pnIv, pn_tv);
                }
            });
            pn_tv.setTag(position);
            pn_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    setpnIv(getListData().get(p), pnIv, pn_tv);
                }
            });

            TextView say = (TextView) holder.findViewById(R.id.gosay);
            say.setTag(position);
            say.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = Integer.parseInt(v.getTag().toString());
                    // Opens the reply dialog for the item at the tagged position, so the reply
                    // targets that item's author.
                    showInputUNDialog(getListData().get(p));
                }
            });
        }
    }

    /**
     * 给评论点赞
     *
     * @param iv
     */
    private void setpnIv(final TakingPsHandrSayModel model, final ImageView iv, final TextView pv) {
        // The request is tagged with context, so OkGo can cancel it by that tag; the loading
        // dialog covers the wait.
        mMiniLoadingDialog.show();
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/takingpshand/insertTHSayPrise").tag(context);
        request.params("takinghandId", model.getTakinghandId());
        request.params("takinghandSayId", model.getId());
        // PublicTool.user must be set before any praise click, because its id and image are read
        // here.
        request.params("userId", PublicTool.user.getId());
        // goPUId is the author of the praised item, not the current user.
        request.params("goPUId", model.getUserId());
        request.params("userImg", PublicTool.user.getUserImg());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();//这个就是返回来的结果
                try {
                    final JSONObject jobj = new JSONObject(data);
                    // Only a true success flag updates the row; a false flag or malformed JSON
                    // leaves the model and views unchanged, and the dialog is still dismissed
                    // below.
                    if (jobj.getBoolean("success")) {
                        TakingPsHandrSayModel mm = new Gson().fromJson(jobj.getString("data"), new TypeToken<TakingPsHandrSayModel>() {
                        }.getType());

                        // The server's copy supplies ispn, hotNum and saypraiseNum, which
                        // overwrite the model held in the list, so a later rebind of this row also
                        // shows the new values.
                        model.setIspn(mm.getIspn());
                        model.setHotNum(mm.getHotNum());
                        model.setSaypraiseNum(mm.getSaypraiseNum());

                        if (model.getIspn().equals("0")) {
                            GlideApp.with(context).load(R.mipmap.tpshand_go_pn).dontAnimate().into(iv);
                        } else {
                            GlideApp.with(context).load(R.mipmap.tpshand_look_pn).dontAnimate().into(iv);
                        }
                        pv.setText(model.getSaypraiseNum() + "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }

    /**
     * The dialog cannot be cancelled from outside; input with allowEmptyInput false and
     * inputRange(1, 100) limit the accepted text, the InputCallback is empty, and the text is read
     * only when the positive button is clicked and handed to setsayIv with the same model.
     */
    private void showInputUNDialog(final TakingPsHandrSayModel model) {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("评论/回复")
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                .input("写出自己的看法吧...", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                }).inputRange(1, 100).positiveText("提交").negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        setsayIv(model, dialog.getInputEditText().getText().toString());
                    }
                }).cancelable(false).build();
        dialog.show();
    }

    /**
     * 回复评论
     *
     * @param content
     */
    private void setsayIv(final TakingPsHandrSayModel model, String content) {
        // Follows the same loading-dialog pattern as setpnIv, and likewise needs PublicTool.user
        // to be set.
        mMiniLoadingDialog.show();
        PostRequest request = OkGo.<String>post(PublicTool.ip + "/takingpshand/insertTHandSaySay").tag(context);
        request.params("takinghandId", model.getTakinghandId());
        request.params("userId", PublicTool.user.getId());
        // The author of the clicked item becomes goSayuId, so the new entry replies to that user,
        // while pId comes from the adapter's sId field rather than from the item.
        request.params("goSayuId", model.getUserId());
        request.params("pId", sId);
        request.params("content", content);
        request.params("userImg", PublicTool.user.getUserImg());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();//这个就是返回来的结果
                try {
                    final JSONObject jobj = new JSONObject(data);
                    if (jobj.getBoolean("success")) {
                        // The list is not changed here; only the empty message 0 goes to the
                        // handler, and a false flag or malformed response sends nothing.
                        handler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mMiniLoadingDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                mMiniLoadingDialog.dismiss();
            }
        });
    }
}
