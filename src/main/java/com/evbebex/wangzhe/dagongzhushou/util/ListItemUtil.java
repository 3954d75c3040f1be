/*
 * Binds factory and intermediary data into list rows and cards, and formats the distance, wage and
 * applied-count text those rows show. The adapter builds a holder from a row view and stores it as
 * that view's tag; bindFactoryItem and bindIntermediaryItem read the tag back, so it must be set
 * before binding. Three static widths are measured lazily and then shared by every row. The
 * maximum row width that showCoFactories compares against is filled in by bindIntermediaryItem, so
 * that method has to run before names can fit. ListType decides which optional views a row turns
 * on, and tapping the address or distance text opens a map at the entity's coordinates.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInFactoryListEntity;
import com.evbebex.wangzhe.dagongzhushou.function.attention.SubAttentionAdapter;
import com.evbebex.wangzhe.dagongzhushou.widget.RoundImageView;
import com.evbebex.wangzhe.dagongzhushou.widget.StarsView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ListItemUtil {
    /**
     * Maximum pixel width for the recommended-factory strip, with -1 meaning not measured yet; it
     * is set once from the first intermediary row bound and reused for every later row.
     */
    private static int sListMaxWidth = -1;
    /**
     * Pixel width of a 14sp "..." text, measured once in showCoFactories so that room for it can
     * be reserved while names are added.
     */
    private static int sEllipsisWidth = -1;
    /**
     * Intrinsic width of the ic_h_divider drawable, read once and added between names when
     * showCoFactories sums widths.
     */
    private static int sDividerWidth = -1;

    /**
     * 格式化距离
     *
     * @param distance 单位：米
     */
    public static String formatDistance(double distance) {
        String meterStr;
        // -1 is the sentinel for an unknown position. Below 1 km the metres are truncated (523.7
        // gives "523m"), below 100 km one decimal is kept (12345 gives "12.3km"), and beyond that
        // whole kilometres are truncated (250000 gives "250km").
        if (distance == -1) {
            meterStr = "未获取位置";
        } else if (distance < 1000) {
            meterStr = (int) distance + "m";
        } else if (distance < 100000) {
            meterStr = String.format("%.1f", distance / 1000) + "km";
        } else {
            meterStr = (int) (distance / 1000) + "km";
        }

        return meterStr;
    }

    /**
     * 格式化工资：数值除100
     */
    public static String formatWage(float wage) {
        // The stored value is in hundredths. 350000 gives 3500.0, which equals its int cast and
        // prints as "3500"; 350050 gives 3500.5 and prints with two decimals as "3500.50".
        double finalWage = wage / 100.0;
        int round = (int) finalWage;
        return round == finalWage ? round + "" : String.format("%.2f", finalWage);
    }

    /**
     * Selects which optional views a row switches on; rows in one list share a type.
     */
    public enum ListType {
        /**
         * 关注
         */
        ATTENTION,
        /**
         * 搜索页
         */
        SEARCH,
        /**
         * 工厂列表页面，非搜索和关注页面
         */
        FACTORY_LIST,
        /**
         * 中介列表
         */
        INTERMEDIART_LIST
    }

    /**
     * Fills a recycled factory row from its SimpleFactoryHolder tag: cover, name, wage range,
     * applied count, the cooperating-intermediary sub-rows, address, distance and the follow
     * button state.
     */
    @SuppressLint("SetTextI18n")
    public static void bindFactoryItem(View convertView, FactoryEntity factory, ListType listType) {
        final Context context = convertView.getContext();
        // The tag must be a SimpleFactoryHolder created for this row; any other tag makes this
        // cast throw.
        SimpleFactoryHolder holder = (SimpleFactoryHolder) convertView.getTag();

        // Views are only switched on here, never hidden, so other list types keep the layout's
        // default visibility.
        if (isSearchOrAttention(listType)) {
            holder.typeImage.setVisibility(View.VISIBLE);
        }

        if (isNotAttention(listType)) {
            holder.attentionText.setVisibility(View.VISIBLE);
        }

        ImageHelper.loadFactoryImage(context, factory.getCoverImage(), holder.coverImage);
        holder.nameText.setText(factory.getName());
        // For example, a minimum of 300000 and a maximum of 500000 give "工资 3000-5000".
        holder.wageText.setText("工资 " + formatWage(factory.getMinWage()) + "-" + formatWage(factory.getMaxWage()));
        showAppliedCount(holder.appliedCntText, factory.getAppliedCnt());

        final LinearLayout layout = holder.coIntermediaryLayout;
        // The row may be recycled, so earlier sub-rows are cleared first; without this, each
        // rebind would append another set.
        layout.removeAllViews();
        if (factory.getCoIntermediaries() != null && factory.getCoIntermediaries().size() > 0) {
            holder.coIntermediaryLabel.setVisibility(View.VISIBLE);

            for (int i = 0; i < factory.getCoIntermediaries().size(); i++) {
                IntermediaryInFactoryListEntity intermediaryEntity = factory.getCoIntermediaries().get(i);

                // With a null parent, the XML root's layout params are not applied, and the
                // LinearLayout gives the child default params when it is added.
                View coIntermediaryView = LayoutInflater.from(layout.getContext()).inflate(R.layout.list_item_simple_co_intermediary, null, false);
                TextView nameTextView = (TextView) coIntermediaryView.findViewById(R.id.nameTextView);
                nameTextView.setText(intermediaryEntity.getSpShortName());
                StarsView starsView = (StarsView) coIntermediaryView.findViewById(R.id.starsView);
                starsView.setStarsCnt(intermediaryEntity.getSpRateIndex());
                TextView appliedCntTextView = (TextView) coIntermediaryView.findViewById(R.id.appliedCntTextView);
                showAppliedCount(appliedCntTextView, intermediaryEntity.getSpSendTotal());

                layout.addView(coIntermediaryView);
            }
        } else {
            holder.coIntermediaryLabel.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the address's space, so the rest of the row does not
        // shift when there is no address.
        if (TextUtils.isEmpty(factory.getAddress())) {
            holder.locText.setVisibility(View.INVISIBLE);
        } else {
            holder.locText.setVisibility(View.VISIBLE);
        }

        holder.locText.setText(factory.getAddress());
        holder.distanceText.setText(ListItemUtil.formatDistance(factory.getDistance()));

        // A value of 1 means the factory is already followed: the button is selected, relabelled
        // and disabled. Any other value restores the clickable "attention" state, which a recycled
        // row needs.
        if (isNotAttention(listType)) {
            TextView attentionTextView = holder.attentionText;
            if (factory.getHasPayedAttention() == 1) {
                attentionTextView.setSelected(true);
                attentionTextView.setText(R.string.has_attention);
                attentionTextView.setEnabled(false);
            } else {
                attentionTextView.setSelected(false);
                attentionTextView.setText(R.string.attention);
                attentionTextView.setEnabled(true);
            }
        }

        // The listener is replaced on every bind and captures this factory, so a recycled row
        // opens the current location, not a previous one.
        holder.locText.setOnClickListener(v -> MapNavigator.showMapPicker(context, factory.getLatitude(), factory.getLongitude(), factory.getAddress()));
    }

    /**
     * 是否是关注和搜索
     */
    private static boolean isSearchOrAttention(ListType listType) {
        return listType == ListType.ATTENTION || listType == ListType.SEARCH;
    }

    /**
     * 是否非关注列表
     */
    private static boolean isNotAttention(ListType listType) {
        return listType != ListType.ATTENTION;
    }

    /**
     * Caches the child views of a simple factory row so that binding skips repeated findViewById
     * calls; attentionText is public so the adapter can attach its own click handling.
     */
    public static class SimpleFactoryHolder {
        private ImageView coverImage;
        private ImageView typeImage;
        private TextView nameText;
        private TextView wageText;
        private TextView appliedCntText;

        public TextView attentionText;
        private LinearLayout coIntermediaryLayout;
        private View coIntermediaryLabel;

        private TextView locText;
        private TextView distanceText;

        /**
         * Every id must exist in the inflated layout; a missing one leaves the field null and
         * fails later during binding.
         */
        public SimpleFactoryHolder(View convertView) {
            coverImage = (ImageView) convertView.findViewById(R.id.imageView);
            typeImage = (ImageView) convertView.findViewById(R.id.typeImageView);
            nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            wageText = (TextView) convertView.findViewById(R.id.wageTextView);
            appliedCntText = (TextView) convertView.findViewById(R.id.appliedCntTextView);
            attentionText = (TextView) convertView.findViewById(R.id.attentionTextView);
            coIntermediaryLayout = (LinearLayout) convertView.findViewById(R.id.coIntermediaryLayout);
            coIntermediaryLabel = convertView.findViewById(R.id.coIntermediaryLabelView);
            locText = (TextView) convertView.findViewById(R.id.locTextView);
            distanceText = (TextView) convertView.findViewById(R.id.distanceTextView);
        }
    }

    /**
     * Holds the views of a factory card. It keeps the context for image loading, dp conversion and
     * starting the map activity.
     */
    public static class FactoryCardHolder {
        private RoundImageView coverImage;  // 封面
        private TextView nameText;
        private TextView vipText;
        private TextView appliedCntText;

        private LinearLayout infoLayout;
        private TextView distanceText;   // 地址和距离
        private TextView distanceScapeText;    //距离范围
        private LinearLayout hotFactoryLayout;
        public TextView addButton;
        public RelativeLayout canAddLayout;

        private RelativeLayout locLayout;
        private ImageView iconMark;
        public View viewDisLine;

        private Context context;

        public FactoryCardHolder(View convertView, Context context) {
            distanceScapeText = (TextView) convertView.findViewById(R.id.distanceScapeTextView);
            coverImage = (RoundImageView) convertView.findViewById(R.id.imageView);
            infoLayout = (LinearLayout) convertView.findViewById(R.id.infoLayout);
            nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            vipText = (TextView) convertView.findViewById(R.id.vipTextView);
            appliedCntText = (TextView) convertView.findViewById(R.id.appliedCntTextView);
            hotFactoryLayout = (LinearLayout) convertView.findViewById(R.id.hotFactoryLinearLayout);
            locLayout = (RelativeLayout) convertView.findViewById(R.id.locLayout);
            iconMark = (ImageView) convertView.findViewById(R.id.icon_m);
            distanceText = (TextView) convertView.findViewById(R.id.distanceTextView);
            addButton = (TextView) convertView.findViewById(R.id.add);
            canAddLayout = (RelativeLayout) convertView.findViewById(R.id.can_add);
            viewDisLine = convertView.findViewById(R.id.view_dis_line);
            this.context = context;
        }

        public void bind(FactoryEntity factory) {
            nameText.setText(factory.getName());
            vipText.setText(MessageFormat.format("工资 {0}-{1}", ListItemUtil.formatWage(factory.getMinWage()),
                    ListItemUtil.formatWage(factory.getMaxWage())));

            ListItemUtil.showAppliedCount(appliedCntText, factory.getAppliedCnt());

            ImageHelper.loadFactoryImage(context, factory.getCoverImage(), coverImage);

            // The distance and address share one text view, separated by two spaces, for example
            // "1.2km  <address>".
            distanceText.setText(MessageFormat.format("{0}  {1}", formatDistance(factory.getDistance()), factory.getAddress()));
            distanceText.measure(0, 0);
            // The runnable is queued to run after the pending layout pass, so getWidth returns the
            // text's laid-out width rather than 0 from an unmeasured view.
            distanceText.post(new Runnable() {
                @Override
                public void run() {
                    // -2 is WRAP_CONTENT, but height and width are then overwritten: a 0.5dp line
                    // exactly as wide as the distance text, inset 16dp from the left.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                    lp.height = DisplayUtils.dp2px(context, 0.5f);
                    lp.width = distanceText.getWidth();
                    lp.leftMargin = DisplayUtils.dp2px(context, 16);
                    lp.topMargin = DisplayUtils.dp2px(context, 0.5f);
                    // The BELOW rule is added to the params after they are set, which places the
                    // line under the distance text inside the RelativeLayout.
                    viewDisLine.setLayoutParams(lp);
                    ((RelativeLayout.LayoutParams) viewDisLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.distanceTextView);
                }
            });

            // 1 means already followed: the add button is hidden and the followed layout is shown.
            // Both branches set both views, so a recycled card never shows both at once.
            if (factory.getHasPayedAttention() == 1) {
                addButton.setVisibility(View.GONE);
                canAddLayout.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                canAddLayout.setVisibility(View.GONE);
            }

            // When Baidu Maps is installed, it is opened through a baidumap geocoder URI with the
            // coordinates given as bd09ll and the app name as src. Otherwise CommonUtils opens the
            // location with the application context.
            distanceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isBaiduMapInstalled()) {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse("baidumap://map/geocoder?location=" + factory.getLatitude() + "," + factory.getLongitude()
                                + "&coord_type=bd09ll&src=" + CommonUtils.getAppName(DgzsApp.getInstance()) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                        context.startActivity(intent);
                    } else {
                        CommonUtils.openMapLocation(DgzsApp.getInstance(), factory.getLatitude(), factory.getLongitude());
                    }
                }
            });
        }
    }

    /**
     * The intermediary version of the card holder. It adds a star rating, a phone icon and a
     * distance-range label on top of the factory card's views.
     */
    public static class IntermediaryCardHolder {
        private RoundImageView coverImage;  // 封面
        private LinearLayout infoLayout;
        private TextView nameText;
        private TextView vipText;
        private StarsView starsView;
        private TextView appliedCntText;
        private ImageView telIcon;
        public TextView addButton;
        public RelativeLayout canAddLayout;
        private TextView distanceText;   // 地址和距离
        private TextView distanceScapeText;    //距离范围
        private LinearLayout hotFactoryLayout;
        private RelativeLayout locLayout;
        private ImageView iconMark;
        public View viewDisLine;

        private Context context;

        public IntermediaryCardHolder(View convertView, Context context) {
            distanceScapeText = (TextView) convertView.findViewById(R.id.distanceScapeTextView);
            coverImage = (RoundImageView) convertView.findViewById(R.id.imageView);
            infoLayout = (LinearLayout) convertView.findViewById(R.id.infoLayout);
            nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            vipText = (TextView) convertView.findViewById(R.id.vipTextView);
            starsView = (StarsView) convertView.findViewById(R.id.starsView);
            appliedCntText = (TextView) convertView.findViewById(R.id.appliedCntTextView);
            hotFactoryLayout = (LinearLayout) convertView.findViewById(R.id.hotFactoryLinearLayout);
            locLayout = (RelativeLayout) convertView.findViewById(R.id.locLayout);
            iconMark = (ImageView) convertView.findViewById(R.id.icon_m);
            distanceText = (TextView) convertView.findViewById(R.id.distanceTextView);
            telIcon = (ImageView) convertView.findViewById(R.id.tel_img);
            addButton = (TextView) convertView.findViewById(R.id.add);
            canAddLayout = (RelativeLayout) convertView.findViewById(R.id.can_add);
            viewDisLine = convertView.findViewById(R.id.view_dis_line);
            this.context = context;
        }

        public void bind(IntermediaryEntity intermediary, IntermediaryCardHolder holder) {
            nameText.setText(intermediary.getLaborShorName());
            starsView.setStarsCnt(intermediary.getStars());
            ListItemUtil.showAppliedCount(appliedCntText, intermediary.getAppliedCnt());
            // headType 1 labels the card as within 3 km and 2 as beyond 3 km. Any other value
            // hides the label.
            if (intermediary.getHeadType() == 1) {
                distanceScapeText.setVisibility(View.VISIBLE);
                distanceScapeText.setText("3km内");
            } else if (intermediary.getHeadType() == 2) {
                distanceScapeText.setVisibility(View.VISIBLE);
                distanceScapeText.setText("3km外");
            } else {
                distanceScapeText.setVisibility(View.GONE);
            }

            // A null or empty recommendation list leaves this list empty, and the strip is then
            // hidden instead of being filled.
            final List<String> lstrShortName = new ArrayList<>();
            if (intermediary.getRecommendFactories() != null) {
                if (intermediary.getRecommendFactories().isEmpty()) {
                    // 当前没有推荐工厂
                } else {
                    for (int k = 0; k < intermediary.getRecommendFactories().size(); k++) {
                        lstrShortName.add(intermediary.getRecommendFactories().get(k).getEntShortName());
                    }
                }
            }
            if (lstrShortName.size() == 0) {
                hotFactoryLayout.setVisibility(View.GONE);
            } else {
                SubAttentionAdapter.showRecommendFactories(hotFactoryLayout, lstrShortName);
                hotFactoryLayout.setVisibility(View.VISIBLE);
            }

            // The icon is always shown. With no number it shows no_phone and its listener is
            // cleared, so a recycled card cannot dial the previous intermediary's number.
            if (TextUtils.isEmpty(intermediary.getTel())) {
                telIcon.setVisibility(View.VISIBLE);
                telIcon.setImageResource(R.mipmap.no_phone);
                telIcon.setOnClickListener(null);
            } else {
                telIcon.setVisibility(View.VISIBLE);
                telIcon.setImageResource(R.mipmap.icon_gz_phone);
                telIcon.setOnClickListener(
                        view -> CommonUtils.dialPhone(context, intermediary.getTel()));
            }

            if (intermediary.getHasPayedAttention() == 1) {
                addButton.setVisibility(View.GONE);
                canAddLayout.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
                canAddLayout.setVisibility(View.GONE);
            }

            // Intermediary cards load their cover through the same factory-image loader that
            // factory cards use.
            ImageHelper.loadFactoryImage(context, intermediary.getCoverImage(), coverImage);

            distanceText.setText(MessageFormat.format("{0}  {1}", formatDistance(intermediary.getDistance()), intermediary.getAddress()));
            distanceText.measure(0, 0);
            // As in the factory card, the divider line is sized after layout to match the distance
            // text's width and placed below it.
            distanceText.post(() -> {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                lp.height = DisplayUtils.dp2px(context, 0.5f);
                lp.width = distanceText.getWidth();
                lp.leftMargin = DisplayUtils.dp2px(context, 16);
                lp.topMargin = DisplayUtils.dp2px(context, 0.5f);
                viewDisLine.setLayoutParams(lp);
                ((RelativeLayout.LayoutParams) viewDisLine.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.distanceTextView);
            });

            // Same map choice as the factory card, using the intermediary's coordinates.
            distanceText.setOnClickListener(view -> {
                if (CommonUtils.isBaiduMapInstalled()) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/geocoder?location=" + intermediary.getLatitude() + "," + intermediary.getLongitude()
                            + "&coord_type=bd09ll&src=" + CommonUtils.getAppName(DgzsApp.getInstance()) + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
                    context.startActivity(intent);
                } else {
                    CommonUtils.openMapLocation(DgzsApp.getInstance(), intermediary.getLatitude(), intermediary.getLongitude());
                }
            });
        }
    }

    /**
     * Caches the views of an intermediary list row. The tel, QQ, attention and distance views are
     * public so that the adapter can reach them.
     */
    public static class IntermediaryListHolder {
        private ImageView coverImage;
        private ImageView typeImage;
        private TextView vipText;
        private TextView nameText;
        private StarsView starsView;
        private TextView appliedCntText;
        private LinearLayout contactLayout;
        public TextView telText;
        public TextView qqText;
        public TextView attentionText;

        private TextView locText;
        public TextView distanceText;
        private LinearLayout hotFactoryLayout;
        private TextView distanceScapeText;

        public IntermediaryListHolder(View convertView) {
            coverImage = (ImageView) convertView.findViewById(R.id.imageView);
            typeImage = (ImageView) convertView.findViewById(R.id.typeImageView);
            vipText = (TextView) convertView.findViewById(R.id.vipTextView);
            nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            appliedCntText = (TextView) convertView.findViewById(R.id.appliedCntTextView);
            locText = (TextView) convertView.findViewById(R.id.locTextView);
            distanceText = (TextView) convertView.findViewById(R.id.distanceTextView);
            starsView = (StarsView) convertView.findViewById(R.id.starsView);
            hotFactoryLayout = (LinearLayout) convertView.findViewById(R.id.hotFactoryLinearLayout);
            qqText = (TextView) convertView.findViewById(R.id.qqTextView);
            telText = (TextView) convertView.findViewById(R.id.telTextView);
            attentionText = (TextView) convertView.findViewById(R.id.attentionTextView);
            contactLayout = (LinearLayout) convertView.findViewById(R.id.contactLayout);
            distanceScapeText = (TextView) convertView.findViewById(R.id.distanceScapeTextView);
        }
    }

    /**
     * Binds an intermediary row from its IntermediaryListHolder tag. On the first call it also
     * measures the maximum width that showCoFactories needs.
     */
    public static void bindIntermediaryItem(View convertView, IntermediaryEntity intermediary, ListType listType) {
        final Context context = convertView.getContext();
        IntermediaryListHolder holder = (IntermediaryListHolder) convertView.getTag();

        // 首次按屏幕宽度测量，得到推荐工厂区域的最大宽度
        if (sListMaxWidth == -1) {
            // The width spec is the screen width with EXACTLY and the height spec is 0
            // (UNSPECIFIED). The strip's measured width under a full-screen row becomes the shared
            // limit, on the assumption that every row has this width.
            convertView.measure(View.MeasureSpec.makeMeasureSpec(cn.qqtheme.framework.util.ScreenUtils.widthPixels(context), View.MeasureSpec.EXACTLY), 0);
            sListMaxWidth = holder.hotFactoryLayout.getMeasuredWidth();
        }

        // The same 3 km range label as the card, worded here with 千米.
        if (intermediary.getHeadType() == 1) {
            holder.distanceScapeText.setVisibility(View.VISIBLE);
            holder.distanceScapeText.setText("3千米内");

        } else if (intermediary.getHeadType() == 2) {
            holder.distanceScapeText.setVisibility(View.VISIBLE);
            holder.distanceScapeText.setText("3千米外");
        } else {
            holder.distanceScapeText.setVisibility(View.GONE);
        }

        if (isSearchOrAttention(listType)) {
            holder.typeImage.setVisibility(View.VISIBLE);
        }

        if (listType == ListType.ATTENTION) {
            holder.contactLayout.setVisibility(View.VISIBLE);
        }

        // Non-attention lists show the follow button. Attention lists show the VIP name instead,
        // cut to three characters plus "...", so "ABCDE" becomes "ABC...".
        if (isNotAttention(listType)) {
            holder.attentionText.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(intermediary.getVipName())) {
                holder.vipText.setVisibility(View.VISIBLE);
                String vipName = intermediary.getVipName();
                if (vipName.length() > 3) {
                    vipName = vipName.substring(0, 3) + "...";
                }
                holder.vipText.setText(vipName);
            } else {
                holder.vipText.setVisibility(View.GONE);
            }
        }

        ImageHelper.loadIntermediaryImage(context, intermediary.getCoverImage(), holder.coverImage);
        holder.nameText.setText(intermediary.getLaborShorName());
        holder.starsView.setStarsCnt(intermediary.getStars());
        ListItemUtil.showAppliedCount(holder.appliedCntText, intermediary.getAppliedCnt());

        final List<String> lstrShortName = new ArrayList<>();
        if (intermediary.getRecommendFactories() != null) {
            for (int i = 0; i < intermediary.getRecommendFactories().size(); i++) {
                lstrShortName.add(intermediary.getRecommendFactories().get(i).getEntShortName());
            }
        }
        // This is called even with an empty list, which clears a recycled row's old names before
        // the strip is hidden.
        ListItemUtil.showCoFactories(holder.hotFactoryLayout, lstrShortName);

        if (lstrShortName.size() == 0) {
            holder.hotFactoryLayout.setVisibility(View.GONE);
        } else {
            holder.hotFactoryLayout.setVisibility(View.VISIBLE);
        }


        holder.locText.setText(!TextUtils.isEmpty(intermediary.getAddress()) ? intermediary.getAddress() : "");
        // INVISIBLE keeps the address slot's space, as in factory rows.
        if (TextUtils.isEmpty(intermediary.getAddress())) {
            holder.locText.setVisibility(View.INVISIBLE);
        } else {
            holder.locText.setVisibility(View.VISIBLE);
        }
        holder.locText.setText(intermediary.getAddress());

        holder.distanceText.setText(ListItemUtil.formatDistance(intermediary.getDistance()));

        holder.telText.setText(intermediary.getTel());
        holder.qqText.setText(intermediary.getQq());
        if (isNotAttention(listType) || (TextUtils.isEmpty(intermediary.getTel()) && TextUtils.isEmpty(intermediary.getQq()))) {
            // Tel and QQ both empty, or a list other than attention, hide the whole contact area.
            holder.contactLayout.setVisibility(View.GONE);
        } else {
            holder.contactLayout.setVisibility(View.VISIBLE);
            // The cast requires telText's parent to be a FrameLayout, whose params carry gravity.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.telText.getLayoutParams();
            // Without a QQ number, the QQ view's parent is hidden and the phone moves to the left
            // edge; with one, the phone is placed at the right.
            if (TextUtils.isEmpty(intermediary.getQq())) {
                ((View) holder.qqText.getParent()).setVisibility(View.GONE);
                lp.gravity = Gravity.LEFT;
            } else {
                ((View) holder.qqText.getParent()).setVisibility(View.VISIBLE);
                lp.gravity = Gravity.RIGHT;
            }
            holder.telText.setLayoutParams(lp);
        }

        // The same follow-button rule as in factory rows: 1 locks it as already followed, and any
        // other value re-enables it.
        if (isNotAttention(listType)) {
            TextView attentionTextView = holder.attentionText;
            if (intermediary.getHasPayedAttention() == 1) {
                attentionTextView.setSelected(true);
                attentionTextView.setText(R.string.has_attention);
                attentionTextView.setEnabled(false);
            } else {
                attentionTextView.setSelected(false);
                attentionTextView.setText(R.string.attention);
                attentionTextView.setEnabled(true);
            }
        }

        holder.locText.setOnClickListener(v -> MapNavigator.showMapPicker(context, intermediary.getLatitude(), intermediary.getLongitude(), intermediary.getAddress()));
    }

    /**
     * 列表页显示合作工厂
     */
    public static void showCoFactories(LinearLayout hotFactoryLayout, List<String> factoryNameList) {
        // Lays out as many names as fit in one line and ends with "..." when some are left out.
        // The ellipsis width is measured once with the same size and colour as the names;
        // measure(0, 0) gives its natural unconstrained width.
        if (sEllipsisWidth == -1) {
            TextView textView = new TextView(hotFactoryLayout.getContext());
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(hotFactoryLayout.getContext(), R.color.colorCoFactory));
            textView.setText("...");
            textView.measure(0, 0);
            sEllipsisWidth = textView.getMeasuredWidth();
            Log.i("ShowUtil", "Tracer.showCoFactoriesInList 92: " + sEllipsisWidth);
        }

        if (sDividerWidth == -1) {
            sDividerWidth = ContextCompat.getDrawable(hotFactoryLayout.getContext(), R.drawable.ic_h_divider).getIntrinsicWidth();
        }

        // The layout may be recycled, so old name views are removed before the new ones are added.
        hotFactoryLayout.removeAllViews();

        int factorySize = factoryNameList.size();

        Log.i("ShowUtil", "Tracer.showCoFactoriesInList 101: " + factorySize);

        // displayWidth sums the widths of the names added so far, plus one divider width after
        // each. For example, with a maximum of 300, a divider of 2, an ellipsis of 20 and three
        // 100px names: the first gives 100+2+20=122<300 and is kept (running width 102), the
        // second gives 224<300 and is kept (204), and the last reaches 304, which is not below
        // 300, so the loop stops after two names.
        int displayWidth = 0;
        for (int i = 0; i < factorySize; i++) {
            TextView textView = new TextView(hotFactoryLayout.getContext());
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(hotFactoryLayout.getContext(), R.color.colorCoFactory));
            textView.setText(factoryNameList.get(i));

            textView.measure(0, 0);
            displayWidth += textView.getMeasuredWidth();
            // A name that is not the last must leave room for a divider and a possible "..."; the
            // last name only has to fit on its own, since no ellipsis follows it.
            if (i < factorySize - 1 && displayWidth + sDividerWidth + sEllipsisWidth < sListMaxWidth) {
                Log.i("ShowUtil", "Tracer.showCoFactoriesInList 111: here");

                hotFactoryLayout.addView(textView);
                displayWidth += sDividerWidth;
            } else if (i == factorySize - 1 && displayWidth < sListMaxWidth) {
                Log.i("ShowUtil", "Tracer.showCoFactoriesInList 111: here");

                hotFactoryLayout.addView(textView);
                displayWidth += sDividerWidth;
            } else {
                // factorySize becomes the number of names shown, so the check after the loop can
                // tell that some were left out.
                factorySize = i;
                Log.i("ShowUtil", "Tracer.showCoFactoriesInList 115: here");

                break;
            }
        }

        // 还有工厂无法显示
        if (factorySize < factoryNameList.size()) {
            Log.i("ShowUtil", "Tracer.showCoFactoriesInList 122: here");

            // The trailing ellipsis uses the same text size and colour as the names, so its width
            // matches the one reserved above.
            TextView textView = new TextView(hotFactoryLayout.getContext());
            textView.setTextSize(14);
            textView.setTextColor(ContextCompat.getColor(hotFactoryLayout.getContext(), R.color.colorCoFactory));
            textView.setText("...");

            hotFactoryLayout.addView(textView);
        }

        Log.i("ShowUtil", "Tracer.showCoFactoriesInList 130: " + hotFactoryLayout.getChildCount());
    }

    /**
     * 显示报名人数
     */
    public static void showAppliedCount(TextView appliedCntTextView, long appliedCnt) {
        // Rounds the count down to its leading digit's place and adds "+": 0 to 9 stay exact, 47
        // gives "40+", 1234 gives "1000+" and 56789 gives "50000+". Any count of 100000 or more is
        // capped at "100000+". Negative counts fall through to the exact branch.
        String appliedStr;
        if (appliedCnt >= 100000) {
            appliedStr = "100000+";
        } else if (appliedCnt >= 10000) {
            appliedStr = appliedCnt / 10000 * 10000 + "+";
        } else if (appliedCnt >= 1000) {
            appliedStr = appliedCnt / 1000 * 1000 + "+";
        } else if (appliedCnt >= 100) {
            appliedStr = appliedCnt / 100 * 100 + "+";
        } else if (appliedCnt >= 10) {
            appliedStr = appliedCnt / 10 * 10 + "+";
        } else {
            appliedStr = appliedCnt + "";
        }

        // For example, 1234 shows as "已报名 1000+".
        appliedCntTextView.setText("已报名 " + appliedStr);
    }
}
