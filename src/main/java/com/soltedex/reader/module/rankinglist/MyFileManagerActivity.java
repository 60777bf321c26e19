/*
 * Lets the user browse storage folders and pick a .txt book, returning its path as the activity
 * result. onCreate picks the root folder (primary external storage, or the second volume when
 * isSDCard is set) and calls getFileDir. getFileDir rebuilds the parallel items/paths lists and
 * installs a fresh MyAdapter over them. Row clicks feed a folder path back into getFileDir, while
 * each row's add button calls setResult and finishes. items and paths must stay index-aligned,
 * because the adapter and the click handler read both at the same position, and marker labels in
 * items tag the navigation rows.
 */
package com.soltedex.reader.module.rankinglist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltedex.reader.R;
import com.soltedex.reader.module.MainActivityNew;
import com.soltedex.reader.module.base.KanaBaseActivity;
import com.soltedex.reader.module.db.manager.LocalBookTableManager;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyFileManagerActivity extends KanaBaseActivity {
    @BindView(R.id.toolbar_title_center_tv)
    TextView toolbarTitleCenterTv;
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.toolbar_left_back_iv)
    ImageView toolbarLeftBackIv;
    private List<String> items = null;
    private List<String> paths = null;
    /**
     * Runs during construction, before the activity is attached, which is why getSDDir checks
     * getBaseContext before toasting; onCreate overwrites the value anyway.
     */
    private String rootPath = getSDDir();
    private boolean isSDCard;
    //从哪个界面跳转过来的，从主界面跳过来的参数为true，从SD卡导入TXT界面跳过来的为false
    private boolean isMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_manager);
        ButterKnife.bind(this);
        toolbarLeftBackIv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setVisibility(View.VISIBLE);
        toolbarTitleCenterTv.setText("导入本地书");
        // When the caller omits the extras, the screen browses primary storage in main mode.
        isSDCard=getIntent().getBooleanExtra("isSDCard",false);
        isMain=getIntent().getBooleanExtra("isMain",true);
        if (isSDCard) {
            // getSecondaryStoragePath returns null when there are fewer than two volumes or the
            // lookup fails; the empty string keeps rootPath non-null for the equals checks in
            // getFileDir.
            rootPath = getSecondaryStoragePath();
            if (rootPath == null) {
                rootPath = "";
            }
        } else {
            rootPath = getSDDir();
        }
        getFileDir(rootPath);

        lvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // c1/c2 exist only at the root in non-main mode and carry empty paths, so they
                // close the screen instead of navigating.
                if (items.get(position).equals("c1") || items.get(position).equals("c2")) {
                    finish();
                } else {
                    // Outside main mode, the back-to-root row also closes the screen.
                    if (!isMain&&items.get(position).equals("b1"))
                        finish();
                    // Only directories navigate, and b1/b2 point at the root and the parent
                    // folder, so those rows navigate too. A file row does nothing on click; files
                    // are picked through the adapter's add button.
                    File file = new File(paths.get(position));
                    if (file.isDirectory()) {
                        getFileDir(paths.get(position));
                    }

                }
            }
        });
    }

    /**
     *
     * 功能描述：获取指定路径的映射文件
     * 参数描述：路径
     */
    private void getFileDir(String filePath) {
        // Both lists are replaced after listing. If listFiles returns null (missing, not a folder
        // or unreadable), the method returns before replacing them or calling setAdapter, so the
        // current list stays.
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        items = new ArrayList<String>();
        paths = new ArrayList<String>();
        // Navigation rows always come first, so folder and file entries start at index 2 whenever
        // nav rows are present. Below the root, both modes add b1 (to rootPath) and b2 (to the
        // parent). At the root, only non-main mode adds c1/c2. Example: in main mode at rootPath
        // the list holds only entries, and one level down it starts with b1, b2.
        if (isMain) {
            if (!filePath.equals(rootPath)) {
                items.add("b1");
                paths.add(rootPath);
                items.add("b2");
                paths.add(file.getParent());
            }
        } else {
            if (!filePath.equals(rootPath)) {
                items.add("b1");
                paths.add(rootPath);
                items.add("b2");
                paths.add(file.getParent());
            } else {
                items.add("c1");
                paths.add("");
                items.add("c2");
                paths.add("");
            }
        }
        // Entries keep listFiles order, which is not sorted, and checkShapeFile limits them to txt
        // files and undotted folders.
        for (int i = 0; i < files.length; i++) {
            File file2 = files[i];
                if (checkShapeFile(file2)) {
                    items.add(file2.getName());
                    paths.add(file2.getPath());
                }
        }

        // A new adapter is built for every listing; it reads the fields directly, so both lists
        // must already be replaced here.
        lvFile.setAdapter(new MyAdapter());
    }

    @OnClick(R.id.toolbar_left_back_iv)
    public void onClick() {
        finish();
    }

    /**
     * holder is shared across calls and reassigned in every getView, so it only ever refers to the
     * row currently being bound.
     */
    private class MyAdapter extends BaseAdapter {
        ViewHolder holder;
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows inflate the layout and cache their child views in the tag; recycled rows
            // reuse the tagged holder. Because of that reuse, every branch below resets the
            // visibility of all three sections, or a recycled folder row could still show a file
            // section.
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = View.inflate(MyFileManagerActivity.this, R.layout.adapter_my_sdcard, null);
                holder.llBack=convertView.findViewById(R.id.ll_back);
                holder.llFolder=convertView.findViewById(R.id.ll_folder);
                holder.llTxt=convertView.findViewById(R.id.ll_txt);
                holder.tvBackName=convertView.findViewById(R.id.tv_back_name);
                holder.tvFolderName=convertView.findViewById(R.id.tv_folder_name);
                holder.tvTxtName=convertView.findViewById(R.id.tv_txt_name);
                holder.tvTxtSize=convertView.findViewById(R.id.tv_txt_size);
                holder.tvTxtStatus=convertView.findViewById(R.id.tv_txt_status);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            final File file = new File(paths.get(position).toString());
            // b1/c1 and b2/c2 render identically (back to root / back one level); only the click
            // handler treats them differently.
            if (items.get(position).toString().equals("b1")) {
               holder.llBack.setVisibility(View.VISIBLE);
               holder.llFolder.setVisibility(View.GONE);
               holder.llTxt.setVisibility(View.GONE);
               holder. tvBackName.setText("返回根目录");
            } else if (items.get(position).toString().equals("b2")) {
                holder.llBack.setVisibility(View.VISIBLE);
                holder.llFolder.setVisibility(View.GONE);
                holder.llTxt.setVisibility(View.GONE);
                holder.tvBackName.setText("返回上一级");
            }else if (items.get(position).toString().equals("c1")) {
                holder.llBack.setVisibility(View.VISIBLE);
                holder.llFolder.setVisibility(View.GONE);
                holder.llTxt.setVisibility(View.GONE);
                holder.tvBackName.setText("返回根目录");
            }else if (items.get(position).toString().equals("c2")) {
                holder.llBack.setVisibility(View.VISIBLE);
                holder.llFolder.setVisibility(View.GONE);
                holder.llTxt.setVisibility(View.GONE);
                holder.tvBackName.setText("返回上一级");
            } else {
                holder.llBack.setVisibility(View.GONE);
                if (file.isDirectory()) {
                    holder.llFolder.setVisibility(View.VISIBLE);
                    holder.llTxt.setVisibility(View.GONE);
                    holder.tvFolderName.setText(items.get(position));
                } else  {
                    holder.llFolder.setVisibility(View.GONE);
                    holder.llTxt.setVisibility(View.VISIBLE);
                    holder.tvTxtName.setText(items.get(position));
                    // getFileSize can throw when opening the file; the size text then keeps
                    // whatever the recycled row last showed.
                    try {
                        holder.tvTxtSize.setText(FormetFileSize(getFileSize(file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Looked up by path for every row, navigation and folder rows included. Books already
            // added show a grey label, and the listener is removed so a recycled row cannot keep
            // an old click action.
            if (LocalBookTableManager.hasInBookShelf(paths.get(position))) {//已经添加到书架的本地书
                holder.tvTxtStatus.setBackgroundResource(R.drawable.file_manager_status_gray_bg);
                holder.tvTxtStatus.setText("已添加");
                holder.tvTxtStatus.setOnClickListener(null);
                holder.tvTxtStatus.setTextColor(Color.parseColor("#999999"));
            }else{
                holder.tvTxtStatus.setBackgroundResource(R.drawable.file_manager_status_red_bg);
                holder.tvTxtStatus.setText("  添加  ");
                holder.tvTxtStatus.setTextColor(Color.parseColor("#ff5a54"));
                final File file1=new File(paths.get(position));
                holder.tvTxtStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The intent is never started; it only carries the chosen path under
                        // "file" back to the screen that launched this one for a result. Which
                        // class it names depends only on isMain.
                        Intent intent;
                        if (isMain) {
                             intent = new Intent(MyFileManagerActivity.this, MainActivityNew.class);
                        }else{
                             intent = new Intent(MyFileManagerActivity.this, MySDCardActivity.class);
                        }
                        Bundle bundle=new Bundle();
                        bundle.putString("file",file1.getPath());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            private LinearLayout llBack;
            private LinearLayout llFolder;
            private LinearLayout llTxt;
            private TextView tvBackName;
            private TextView tvFolderName;
            private TextView tvTxtName;
            private TextView tvTxtSize;
            private TextView tvTxtStatus;
        }
    }

    /**
     * Opens the file and takes FileInputStream.available() as its size, closing the stream in
     * finally. A missing file gives 0, and errors from opening propagate to the caller.
     */
    public long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
            } finally {
                if (fis != null) {
                    fis.close();
                }
            }
        }
        return size;
    }
    /**
     * Picks the first unit the size falls below, stepping by 1024, and formats with two decimals.
     * Example: 1536 becomes 1536/1024 = 1.5, giving "1.50KB"; 300 becomes "300.00B". Zero returns
     * early because "#.00" would otherwise format it as ".00".
     */
    public static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0)
            return "0B";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * Accepts an entry only when its name has no dot and it is a directory, or when the text after
     * the last dot is "txt" in any case. Example: "Book.TXT" passes, a plain file "notes" fails,
     * and a folder "my.books" fails because its extension is "books".
     */
    public boolean checkShapeFile(File file) {
        String str = file.getName();
        // With no dot, lastIndexOf gives -1, so +1 makes the substring the whole name and it
        // cannot throw. The value is only used in the dotted branch.
        String strFileName = str.substring(str.lastIndexOf(".") + 1, str.length()).toLowerCase();
        if (str.lastIndexOf(".") == -1) {
            if (file.isDirectory())
                return true;
            else
                return false;
        } else if (strFileName.equals("txt")) {
            return true;
        } else
            return false;
    }


    /**
     * Returns the primary external storage path, or "" (after a toast once the activity is
     * attached) when storage is not mounted or the lookup throws.
     */
    protected final String getSDDir() {
        boolean sdCardExist = checkSDcard();
        if (sdCardExist) {
            String sddir = null;
            try {
                sddir = Environment.getExternalStorageDirectory().toString();
            } catch (Exception e) {
                return "";
            }
            return sddir;
        } else {
            if (getBaseContext() != null) {
                Toast.makeText(MyFileManagerActivity.this, "no sdcard", Toast.LENGTH_SHORT).show();
            }
            return "";
        }
    }

    /**
     * 检测sdcard存在
     */
    public boolean checkSDcard() {
        // Storage counts as present only in the MEDIA_MOUNTED state; every other state returns
        // false.
        String flag = "0";
        String str = android.os.Environment.getExternalStorageState();
        if (str.equals(Environment.MEDIA_MOUNTED)) {
            flag = "1";
        } else {
            flag = "0";
        }

        return flag.equals("1");
    }

    /**
     * Looks up StorageManager's getVolumePaths by name through reflection and takes the second
     * listed path. Returns null when only one path is listed or when the reflective call throws.
     */
    public String getSecondaryStoragePath() {
        String sSecStorageDir = null;
        try {
            StorageManager sm = (StorageManager) getSystemService(STORAGE_SERVICE);
            String[] paths1 = (String[]) StorageManager.class.getMethod("getVolumePaths").invoke(sm);
            if (paths1.length > 1) {
                sSecStorageDir = paths1[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sSecStorageDir;
    }
}
