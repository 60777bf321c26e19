// Stand-in for FileSelector (zhou.tools.fileselector): browses the device's folders and returns the files chosen.
package zhou.tools.fileselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import zhou.tools.fileselector.config.FileConfig;

/**
 * Reads the FileConfig extra "fileConfig" and returns the chosen absolute paths as the string
 * list extra "result".
 */
public class FileSelectorActivity extends Activity {
    private FileConfig config;
    private File current;
    private File root;
    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView pathView;
    private Button doneButton;
    private ArrayAdapter<File> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (FileConfig) getIntent().getSerializableExtra("fileConfig");
        if (config == null) {
            config = new FileConfig();
        }
        if (config.title != null) {
            setTitle(config.title);
        }
        root = new File(config.rootPath != null ? config.rootPath : "/");
        current = new File(config.startPath != null ? config.startPath : root.getPath());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        layout.addView(pathView);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        doneButton.setVisibility(config.multiModel ? View.VISIBLE : View.GONE);
        layout.addView(doneButton);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<File>(this, android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                File file = getItem(position);
                boolean up = position == 0 && canGoUp();
                view.setText(up ? ".." : file.isDirectory() ? file.getName() + "/" : file.getName());
                view.setBackgroundColor(selected.contains(file.getAbsolutePath()) ? Color.LTGRAY : Color.TRANSPARENT);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = entries.get(position);
                if (file.isDirectory()) {
                    current = file;
                    showFolder();
                } else if (config.multiModel) {
                    String path = file.getAbsolutePath();
                    if (!selected.remove(path)) {
                        selected.add(path);
                    }
                    adapter.notifyDataSetChanged();
                    updateDoneButton();
                } else {
                    selected.add(file.getAbsolutePath());
                    finishWithSelection();
                }
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
        showFolder();
        updateDoneButton();
    }

    private boolean canGoUp() {
        return !current.getAbsolutePath().equals(root.getAbsolutePath()) && current.getParentFile() != null;
    }

    private void showFolder() {
        entries.clear();
        if (canGoUp()) {
            entries.add(current.getParentFile());
        }
        File[] files = current.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (!file.isHidden() && (file.isDirectory() || accepts(file))) {
                    entries.add(file);
                }
            }
        }
        pathView.setText(current.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    private boolean accepts(File file) {
        if (config.filter == null || config.filter.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase();
        for (String extension : config.filter) {
            if (name.endsWith("." + extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void updateDoneButton() {
        doneButton.setText("确定(" + selected.size() + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra("result", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
