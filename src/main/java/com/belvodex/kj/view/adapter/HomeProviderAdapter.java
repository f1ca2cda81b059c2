/*
 * Binds supplier entries from the shared data list into recycled home-page rows, showing logo,
 * name, area, main business, licence state, a recommend flag and a collect button. getView builds
 * or reuses a Holder per row, then attaches two click listeners: ChatOnline hands the row's QQ
 * number to startQQ, which opens a chat through an mqqwpa URI, and StoreListener sends an
 * add-partner request for the row's supplier when the user is logged in. The placeholder bitmap is
 * decoded once in the constructor and reused for every row's loading and failure images.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.ToastHelper;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.KjProviderRes.ProviderItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.AddPartnerGet;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 首页供应商列表适配器
 *
 */
public class HomeProviderAdapter extends AbsAdapter<ProviderItem> {

    /**
     * Placeholder logo decoded once, then passed as both the loading and the error image to the
     * image loader, so rows do not each decode the resource again.
     */
    private Bitmap none;

    public HomeProviderAdapter(ArrayList<ProviderItem> dataList, Context context) {
        super(dataList, context);
        none = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.resource_none);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // Child views are inflated and looked up only when the list has no recycled row; a
        // recycled row carries its Holder in its tag, so findViewById runs once per row view
        // rather than once per bind.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_home_provider_list, null);
            holder = new Holder();
            holder.iv_list_provider_pic = convertView.findViewById(R.id.iv_list_provider_pic);
            holder.tv_list_provider_name = convertView.findViewById(R.id.tv_list_provider_name);
            holder.tv_list_provider_area = convertView.findViewById(R.id.tv_list_provider_area);
            holder.tv_list_provider_primary = convertView.findViewById(R.id.tv_list_provider_primary);
            holder.tv_list_provider_auth = convertView.findViewById(R.id.tv_list_provider_auth);
            holder.iv_list_provider_auth_flag = convertView.findViewById(R.id.iv_list_provider_auth_flag);
            holder.tv_list_provider_online = convertView.findViewById(R.id.tv_list_provider_online);
            holder.tv_list_provider_store = convertView.findViewById(R.id.tv_list_provider_store);
            holder.tv_list_provider_flag = convertView.findViewById(R.id.tv_list_provider_flag);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Each branch below sets text or visibility explicitly, because a recycled row still shows
        // the previous item's state until overwritten.
        ProviderItem item = getDataList().get(position);

        // 获取 qq
        String qq = item.getQq();
        String picUrl = item.getProviderLogo();
        String name = item.getProviderName();
        String isRecommend = item.getProviderIsRecommend();
        String collection = item.getProviderIdCollection();
        String area = "地区：" + item.getAreaName();
        String primary = "主营：" + item.getProviderPrimaryName();
        String auth = item.getAuthorCertification();
        String pid = item.getProviderId();

        Utils.getImageLoader(getContext())
                .display(holder.iv_list_provider_pic, picUrl, none, none);
        holder.tv_list_provider_name.setText(name);
        holder.tv_list_provider_primary.setText(primary);
        holder.tv_list_provider_area.setText(area);

        // Certification codes "1" and "2" both render as licensed; any other value, including an
        // empty string, shows the unlicensed icon and text. auth must be non-null here, since
        // equals is called on it.
        if (auth.equals("1")) {
            holder.iv_list_provider_auth_flag.setImageResource(R.mipmap.provider_authed);
            holder.tv_list_provider_auth.setText("执照已认证");
        } else if (auth.equals("2")) {
            holder.iv_list_provider_auth_flag.setImageResource(R.mipmap.provider_authed);
            holder.tv_list_provider_auth.setText("执照已认证");
        } else {
            holder.iv_list_provider_auth_flag.setImageResource(R.mipmap.provider_unauth);
            holder.tv_list_provider_auth.setText("未认证");
        }

        // INVISIBLE rather than GONE keeps the flag's space, so the row layout does not shift
        // between recommended and ordinary suppliers.
        if (isRecommend.equals("1")) {
            holder.tv_list_provider_flag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_list_provider_flag.setVisibility(View.INVISIBLE);
        }

        // A collection value of "0" shows the collect button with a listener for this position;
        // any other value removes it with GONE, and a GONE view receives no clicks.
        if (collection.equals("0")) {
            holder.tv_list_provider_store.setVisibility(View.VISIBLE);
            holder.tv_list_provider_store.setOnClickListener(new StoreListener(getDataList(), position, holder.tv_list_provider_store));
        } else {
            holder.tv_list_provider_store.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so a click always uses the QQ number of the
        // item now shown in this row.
        holder.tv_list_provider_online.setOnClickListener(new ChatOnline(getContext(), qq));
        return convertView;
    }

    /**
     * 在线交流，打开qq聊天
     *
     * @param qq      qq号
     * @param context Activity
     */
    private void startQQ(String qq, Context context) {
        // Null or empty numbers stop here with a tip instead of building a chat URI.
        if (TextUtils.isEmpty(qq)) {
            ToastHelper.showTips(context, "QQ号码不能为空");
        } else {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;// uin是发送过去的qq号码
                // If no installed app handles the mqqwpa scheme, startActivity throws, and the
                // catch below reports that QQ is not installed.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastHelper.showTips(context, "您的设备未安装QQ软件");
            }
        }
    }

    /**
     * 供应商 在线交流 监听
     */
    private class ChatOnline implements View.OnClickListener {
        private String qq;
        private Context context;

        public ChatOnline(Context context, String qq) {
            this.context = context;
            this.qq = qq;
        }

        @Override
        public void onClick(View view) {
            startQQ(qq, context);
        }
    }

    /**
     * 供应商供货商 收藏
     */
    private class StoreListener implements View.OnClickListener {

        /**
         * Keeps the adapter's list and the bound position, so the supplier is read from the list
         * when clicked rather than when the row was bound.
         */
        private ArrayList<ProviderItem> dataList;
        private int position;
        private TextView tv_list_provider_store;

        public StoreListener(ArrayList<ProviderItem> dataList, int position, TextView tv_list_provider_store) {
            this.dataList = dataList;
            this.position = position;
            this.tv_list_provider_store = tv_list_provider_store;

            KjApp.getApp().getUserInfo();
        }

        @Override
        public void onClick(View view) {

            ProviderItem item = dataList.get(position);
            String pId = item.getProviderId();
            UserInfo info = KjApp.getApp().getUserInfo();
            // LoginUtil.isLogin gates the request; when it returns false nothing is sent from this
            // listener.
            if (LoginUtil.isLogin(getContext(), info)) {
                String uid = info.getUserId();
                // 收藏
                AddPartnerGet get = new AddPartnerGet(new IResultHandler() {
                    @Override
                    public void handleResult(String result, ReqCode reqCode) {
                        // The reply is parsed as a BaseModel and its message is shown as a tip for
                        // any outcome the server reports.
                        BaseModel model = Utils.jsonToBean(result, BaseModel.class);
                        ToastHelper.showTips(getContext(), model.getMsg());
                    }
                });
                // Provider id and user id are both set before get starts the request.
                get.setProviderId(pId);
                get.setUserId(uid);
                get.get(getContext());
            }

        }

    }

    /**
     * 供应商供货商
     */
    private class Holder {
        ImageView iv_list_provider_pic, iv_list_provider_auth_flag, tv_list_provider_flag;

        TextView tv_list_provider_name,
                tv_list_provider_area,
                tv_list_provider_primary,
                tv_list_provider_auth,
                tv_list_provider_online,
                tv_list_provider_store;
    }
}
