/*
 * Shows a full-screen dialog that lists usage records from the database and saves that list as a
 * JPEG image. onActivityCreated reads the arguments: TYPE 0 loads the rows for a single DATE, any
 * other TYPE loads the rows between START_DATE and END_DATE, and either way the list gets a header
 * row, blank padding and two footer rows before it reaches the adapter. On a save tap,
 * captureListBitmap renders every row off-screen into one tall bitmap and records its height in
 * totalHeight, which saveBitmap then uses to size the image it writes under DCIM.
 */
package com.obtelio.athonesayin.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.athonesayin.R;
import com.obtelio.athonesayin.activity.HomeActivity;
import com.obtelio.athonesayin.activity.MonthlyReportActivity;
import com.obtelio.athonesayin.db.AppDataBase;
import com.obtelio.athonesayin.db.model.ItemModel;
import com.obtelio.athonesayin.util.AppUtils;
import com.obtelio.athonesayin.util.adapter.PrintRvAdapter;
import com.obtelio.athonesayin.util.adapter.view.PrintItemViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PrintDialogFragment extends DialogFragment {

    /**
     * Sum of the row heights from the last capture; captureListBitmap resets and recomputes it, so
     * it only holds a usable value after that call.
     */
    public int totalHeight = 0;
    @BindView(R.id.print_rv)
    RecyclerView mPrintRv;
    @BindView(R.id.save_print)
    TextView mSavePrint;
    @BindView(R.id.print_main_layout)
    public LinearLayout mPrintMainLayout;
    private PrintRvAdapter printAdapter;
    private List<ItemModel> items;
    /**
     * 0 means single-date mode and anything else range mode; it also picks which activity type the
     * save click casts to.
     */
    private int type = 0;
    /**
     * Set only in single-date mode, so a null here is how the capture header and the file name
     * tell range mode apart.
     */
    private String date;
    private android.support.v7.app.AppCompatActivity activity;
    /**
     * Range bounds, set only when TYPE is not 0 and passed to AppUtils.toDate for the header text.
     */
    private long startDate, endDate;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to fill the screen both ways; skipped when the fragment
            // has no dialog.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.print_view, container, false);
        ButterKnife.bind(this, view);
        mPrintRv.setHasFixedSize(true);
        mPrintRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSavePrint.setOnClickListener((View v) -> {
            // Both branches yield the host activity; the cast only checks it is the type expected
            // for this mode.
            activity = type == 0 ? (HomeActivity) getActivity() : (MonthlyReportActivity) getActivity();
            if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the write permission the tap only requests it, with request code 103,
                // and saves nothing; a later tap does the save.
                android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        103);
            } else {
                // The capture must run first: it recomputes totalHeight, which the next call reads
                // as the output height.
                Bitmap bitmap = captureListBitmap();
                saveBitmap(bitmap, totalHeight, mPrintMainLayout.getMeasuredWidth());
            }
        });

        return view;
    }

    public void saveBitmap(Bitmap bitmap, float height, float width) {
        // Images go into a folder named after the app under the public DCIM directory, created
        // with any missing parents.
        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                getContext().getResources().getString(R.string.app_name));
        if (!file.exists()) {
            Log.i("Create Folder", "Create Now");
            file.mkdirs();
        }
        String mImageName = "_" + System.currentTimeMillis();

        String fileDate = date != null ? date : "all";

        // The name is the date or "all", two underscores and the current time in milliseconds,
        // e.g. all__<millis>.jpg in range mode.
        File mImageFile = new File(file.getPath() + File.separator + "/" + fileDate + "_" + mImageName + ".jpg");

        Log.i("File : ", mImageFile.toString());

        if (!mImageFile.exists()) {
            try {
                mImageFile.createNewFile();
            } catch (IOException e) {
                Log.i("Error : ", "File");
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream mFileOutStream = new FileOutputStream(mImageFile);
            System.out.println(mFileOutStream);
            // A canvas of the requested size is filled white first, so any area the capture leaves
            // transparent comes out white in the JPEG, which has no alpha.
            Bitmap b = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Canvas canvas = new Canvas(b);
            Rect rect = new Rect(0, 0, (int) width, (int) height);
            canvas.drawRect(rect, paint);
            // The capture is totalHeight pixels tall, the same as height, so it is drawn unscaled.
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new Rect(0, 0, (int) width, (int) height), null);

            if (b == null) {
                System.out.println("NULL bitmap save\n");
            }
            b.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutStream);
            mFileOutStream.close();
            Log.i("Success save:", mImageFile.toString());
            Snackbar.make(mSavePrint, "Save success at " + mImageFile.toString(), Snackbar.LENGTH_LONG)
                    .setAction("", null).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Log.i("Null error", "Null error");
            Snackbar.make(mSavePrint, "Save failed", Snackbar.LENGTH_LONG).setAction("", null).show();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("File error", "File error");
            Snackbar.make(mSavePrint, "Save failed", Snackbar.LENGTH_LONG).setAction("", null).show();
        }


    }

    // Renders every adapter row off-screen and stacks the rows into one bitmap.
    public Bitmap captureListBitmap() {
        // Row bitmaps are held until every row is measured, because the output size depends on
        // their summed height.
        List<Bitmap> bmpList = new ArrayList<Bitmap>();

        totalHeight = 0;

        for (int idx = 0; idx < printAdapter.getItemCount(); idx++) {

            // A fresh holder is created per row instead of reusing on-screen ones, so rows
            // scrolled out of view are captured too.
            RecyclerView.ViewHolder holder = printAdapter.onCreateViewHolder(mPrintRv, printAdapter.getItemViewType(idx));

            // View type 2 gets the header holder with the date text; every other type binds its
            // item and index.
            if (printAdapter.getItemViewType(idx) != 2) {
                ((PrintItemViewHolder) holder).bind(items.get(idx), idx);
            } else {

                PrintRvAdapter.HeaderViewHolder holder1 = (PrintRvAdapter.HeaderViewHolder) holder;
                // Same header text that onActivityCreated builds: the single date, or the two
                // formatted range ends joined by fixed text.
                String strDate = this.date != null ?
                        this.date :
                        AppUtils.formatDisplayDate(AppUtils.toDate(startDate)) + " \u1019\u103e " +
                                AppUtils.formatDisplayDate(AppUtils.toDate(endDate)) + " \u1011\u102d";
                holder1.bind(strDate);
            }

            // Width is forced to the list's width while height is left unspecified, so each row
            // takes its natural height.
            holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(mPrintRv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The row must be laid out before its drawing cache is built, or it would be drawn at
            // zero size.
            holder.itemView.layout(0, 0, mPrintMainLayout.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

            holder.itemView.setDrawingCacheEnabled(true);
            holder.itemView.buildDrawingCache();
            bmpList.add(holder.itemView.getDrawingCache());

            totalHeight += holder.itemView.getMeasuredHeight();
        }

        // With 13 rows of 80 px, totalHeight and the bitmap are 1040 tall.
        Bitmap bigBitmap = Bitmap.createBitmap(mPrintMainLayout.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas bigCanvas = new Canvas(bigBitmap);


        Paint paint = new Paint();
        int iHeight = 0;

        // Each row is drawn at the running offset, so rows stack top to bottom in adapter order;
        // with 80 px rows they land at 0, 80, 160 and so on, and each row bitmap is recycled once
        // copied.
        for (int i = 0; i < bmpList.size(); i++) {
            Bitmap bmp = bmpList.get(i);
            bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
            iHeight += bmp.getHeight();

            bmp.recycle();
        }


        return bigBitmap;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no adapter or list is set up.
        Bundle bundle = getArguments();
        if (bundle != null) {

            items = new ArrayList<>();

            type = bundle.getInt("TYPE", 0);

            ItemModel model;

            if (bundle.getInt("TYPE", 0) == 0) {
                date = bundle.getString("DATE");
                // The adapter is built on the empty list created above; the queries below reassign
                // items, so setItems at the end hands the adapter the final list.
                printAdapter = new PrintRvAdapter(items, getContext(), date);
                mPrintRv.setAdapter(printAdapter);

                // Reads through instance, so the database must already be initialised. Unpaid rows
                // come before paid rows.
                items = AppDataBase.instance.getUsageDao().findAllByName(date);
                // Rows from the second query are appended after those of the first.
                items.addAll(AppDataBase.getInstance(getContext()).getUsageDao().findAllByNameLike(date));
                // header row
                items.add(0, new ItemModel(-3));
                // pad with empty rows up to a full page
                for (int idx = items.size(); idx < 11; idx++) {
                    model = new ItemModel(-2);
                    items.add(model);
                }
                // footer rows
                items.add(
                        new ItemModel(-4,
                                AppDataBase.getInstance(getContext()).getUsageDao().countByNameLike(date), 0)
                );

                items.add(
                        new ItemModel(-4,
                                AppDataBase.getInstance(getContext()).getUsageDao().getIdByNameLike(date), 1)
                );

            } else {
                startDate = bundle.getLong("START_DATE");
                endDate = bundle.getLong("END_DATE");
                String strDate = AppUtils.formatDisplayDate(AppUtils.toDate(startDate)) + " \u1019\u103e " +
                        AppUtils.formatDisplayDate(AppUtils.toDate(endDate)) + " \u1011\u102d";
                printAdapter = new PrintRvAdapter(items, getContext(), strDate);
                mPrintRv.setAdapter(printAdapter);

                // Rows queried with 0 come first and rows queried with 1 are appended after them.
                items = AppDataBase.instance.getUsageDao().findInRange(startDate, endDate, 0);
                items.addAll(AppDataBase.getInstance(getContext()).getUsageDao().findInRange(startDate, endDate, 1));
                // header row
                items.add(0, new ItemModel(-3));
                // pad with empty rows up to a full page
                for (int idx = items.size(); idx < 11; idx++) {
                    model = new ItemModel(-2);
                    items.add(model);
                }
                // footer rows
                items.add(
                        new ItemModel(-4,
                                AppDataBase.getInstance(getContext()).getUsageDao().countInRange(startDate, endDate, 0),
                                0)
                );

                items.add(
                        new ItemModel(-4,
                                AppDataBase.getInstance(getContext()).getUsageDao().countInRange(startDate, endDate, 1),
                                1)
                );

            }

            // Hands over the fully built list, replacing the one the adapter was constructed with.
            printAdapter.setItems(items);
        }
    }
}
