/*
 * Turns lists of recruitment entries into JPEG page images in the external cache directory.
 * generatePages works on a new thread and builds pages of at most 15 entries from inflated views.
 * It hands each filled container to saveImage, which measures it to the screen width, draws it
 * into a bitmap and writes the file. Paths land in imagePaths by section and page, and names land
 * in titles. Both are assigned from the worker thread, so readers should wait for the MessageEvent
 * posted at the end before using the getters.
 */
package com.evbebex.wangzhe.dagongzhushou.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryRecruitYellowEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class YellowPageImageBuilder {
    private Context context;
    /**
     * Indexed [section][page]; a null entry marks a page whose file was not written. The array
     * stays null until generatePages allocates it.
     */
    private String[][] imagePaths;
    /**
     * Section names, in the same order as the rows of imagePaths.
     */
    private String[] titles;

    public YellowPageImageBuilder(Context context) {
        this.context = context;
        // 删除缓存目录中已生成的图像
        try {
            // Removes every .jpg file directly in the external cache directory, which includes
            // earlier dgzs_ pages. If the directory or its listing is null, the exception is
            // printed and construction still completes.
            File[] files = context.getExternalCacheDir().listFiles();
            for (File f : files) {
                if (f.isFile() && f.getPath().endsWith(".jpg")) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Lays v out at its measured size and draws it over white into a new ARGB_4444 bitmap, which
     * the caller must recycle.
     */
    private Bitmap renderToBitmap(ViewGroup v) {
        int[] dimensions = measureView((int) (cn.qqtheme.framework.util.ScreenUtils.widthPixels(context) - context.getResources().getDimension(R.dimen.yellowPicArrowSize) * 2), v);
        final int width = dimensions[0];
        final int height = dimensions[1];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Forces the width to containerWidth and leaves the height unconstrained, giving the content's
     * natural height. For example, a 1080 px screen with a 40 px arrow size gives a width of 1000.
     */
    private int[] measureView(int containerWidth, View v) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthMeasureSpec, heightMeasureSpec);
        return new int[]{v.getMeasuredWidth(), v.getMeasuredHeight()};
    }

    /**
     * Writes v as dgzs_<sectionName>_<pageNo>.jpg. imagePaths must already have a row for
     * sectionPos that is long enough for pageNo.
     */
    public void saveImage(ViewGroup v, int sectionPos, int pageNo, String sectionName) {
        v.setDrawingCacheEnabled(true);
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        v.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = renderToBitmap(v);
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File appCacheDir = context.getExternalCacheDir();
                String fileName = "dgzs_" + sectionName + "_" + pageNo + ".jpg";
                File file = new File(appCacheDir, fileName);
                // The path is recorded before writing and cleared in the catch below, so a failed
                // write leaves null instead of a path to a bad file.
                imagePaths[sectionPos][pageNo] = file.getAbsolutePath();
                FileOutputStream fos = new FileOutputStream(file);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();
                // A false result from compress becomes an exception, so the same catch clears the
                // path.
                if (!written) {
                    throw new Exception("保存图片失败!");
                }
            } else {
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            imagePaths[sectionPos][pageNo] = null;
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        } finally {
            // Frees the bitmap on success and failure alike; it must not be used after this point.
            bitmap.recycle();
        }
        v.destroyDrawingCache();
    }

    /**
     * Returns at once while a new thread does the work. When merging, it empties and refills the
     * caller's sections and names lists.
     */
    public void generatePages(final List<List<FactoryRecruitYellowEntity>> sections, final List<String> names, final int totalCount) {
        // 将相应工厂的招聘信息集合分页，然后转换为图片，保存到缓存目录
        new Thread(new Runnable() {
            @Override
            final public void run() {
                // With no sections, nothing is generated and no event is posted, so imagePaths and
                // titles keep their earlier values.
                if (sections == null || sections.size() == 0) return;
                // Example: sections of 4 and 6 entries with totalCount 10 become one section of 10
                // named "", which gives a single page saved as dgzs__0.jpg.
                if (totalCount <= 15) {
                    // 当请求招聘黄页数量在15条或以内时，需要合并所有列表到一个sectionList
                    List<List<FactoryRecruitYellowEntity>> tmpSections = new ArrayList<>(sections);
                    sections.clear();
                    List<FactoryRecruitYellowEntity> tmpList = new ArrayList<>();
                    for (List<FactoryRecruitYellowEntity> list : tmpSections) {
                        tmpList.addAll(list);
                    }
                    sections.add(tmpList);
                    names.clear();
                    names.add("");
                }
                imagePaths = new String[sections.size()][];
                for (int i = 0; i < sections.size(); i++) {
                    List<FactoryRecruitYellowEntity> section = sections.get(i);
                    // Computes the ceiling of size/15. For example, 31 entries give 2 + 1 = 3
                    // pages holding entries 0-14, 15-29 and 30, while an empty section gets an
                    // empty row.
                    int pageCnt = (section.size() / 15) + (section.size() % 15 == 0 ? 0 : 1);
                    imagePaths[i] = new String[pageCnt];
                    for (int p = 0; p < pageCnt; p++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View view = inflater.inflate(R.layout.view_yellow_container, null);
                        LinearLayout vgYellowContainer = (LinearLayout) view.findViewById(R.id.view_group);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.view_yellow_title, null);
                        // Views inflated without a parent need explicit params to fill the width
                        // and wrap the height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(layoutParams);
                        vgYellowContainer.addView(view1);
                        // Walks the 15 slots of page p, skipping slots past the end on the last
                        // page.
                        for (int k = p * 15; k < (p + 1) * 15; k++) {
                            // 最后一页需要判断是否够15条
                            if (k >= section.size()) continue;
                            FactoryRecruitYellowEntity yellowItem = section.get(k);
                            View view2 = LayoutInflater.from(context).inflate(R.layout.list_item_yellow_recruit, null);
                            TextView factoryNameTextView = (TextView) view2.findViewById(R.id.factoryNameTextView);
                            TextView priceTextView = (TextView) view2.findViewById(R.id.priceTextView);
                            TextView requireTextView = (TextView) view2.findViewById(R.id.requireTextView);
                            TextView tipTextView = (TextView) view2.findViewById(R.id.tipTextView);
                            factoryNameTextView.setText(yellowItem.getFactoryName());
                            priceTextView.setText(yellowItem.getPriceDesc());
                            requireTextView.setText(yellowItem.getRequireDesc());
                            tipTextView.setText(yellowItem.getTipDesc());
                            view2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            vgYellowContainer.addView(view2);
                        }
                        String sectionName = names.get(i);
                        saveImage(vgYellowContainer, i, p, sectionName);
                    }
                }
                // Taken from names after any merge, so it holds one empty title when the sections
                // were merged.
                titles = names.toArray(new String[0]);
                // Posted only after every page of every section has been saved.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(7));
            }
        }).start();
    }

    public String[][] getImagePaths() {
        return imagePaths;
    }

    public String[] getTitles() {
        return titles;
    }

}
