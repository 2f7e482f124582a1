/*
 * Lists the saved works and reopens them. Each onResume reads the works folder for JSON files,
 * sorts them newest first, and gives the array to a three-column grid. Each cell parses its own
 * JSON to find the work's picture and load it with Glide. A tap loads that work's data into
 * DataInstance and its photo as the background, then starts EditActivity in edit mode on the same
 * file.
 */
package com.pribevo.gulgram;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.ProjectData;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Collections;

/**
 * My works: the saved works as a grid of their pictures, newest first. A tap opens the work again
 * in the editor, which then saves over the same file.
 */
public class MyWorkActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        mRecyclerView = findViewById(R.id.mywork_recyclerview);
        mEmptyView = findViewById(R.id.mywork_empty);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, so a work saved in the editor appears when the user
        // comes back.
        super.onResume();
        // Works are named by the time they were first saved, so the name orders them.
        File[] works = Configure.GetWorkDir(this).listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Only JSON files are listed; the JPEG pictures in the same folder are skipped.
                return name.endsWith(".json");
            }
        });
        // listFiles returns null when the folder can't be listed; that case shows as an empty list
        // with the empty view.
        if (works == null) works = new File[0];
        // Sorting in reverse path order puts larger millisecond names first, which is newest first
        // as long as the names have the same number of digits.
        Arrays.sort(works, Collections.<File>reverseOrder());
        mRecyclerView.setAdapter(new WorkAdapter(works));
        mEmptyView.setVisibility(works.length == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the work's data to the editor state, loads its photo and opens the editor on it.
     */
    private void openWork(File work) {
        ProjectData project = DataInstance.LoadProjectData(this, work.getPath());
        // A JSON file that fails to load makes the tap do nothing.
        if (project == null) return;
        DataInstance.SetTextData(this, project.getText());
        DataInstance.SetStyleData(this, project.getStyle());
        DataInstance.SetSignData(this, project.getSign());
        DataInstance.SetDateData(this, project.getDate());
        DataInstance.SetStickerDatas(this, project.getStickers());
        // The photo is loaded before the editor starts, because the editor's first updateCard
        // reads the blurred background.
        DataInstance.LoadBackGroundBitmap(project.getBackground());

        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("EDIT_MODE", true);
        // In edit mode the editor keeps this path, so its OK overwrites this work.
        intent.putExtra("PROJECT_PATH", work.getPath());
        intent.putExtra("BACKGROUND_PATH", project.getBackground());
        startActivity(intent);
    }

    private class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final File[] mWorks;

        WorkAdapter(File[] works) {
            mWorks = works;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywork, parent, false);
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final File work = mWorks[position];
            // Every bind parses the work's JSON again on the main thread, including when the grid
            // scrolls.
            ProjectData project = DataInstance.LoadProjectData(MyWorkActivity.this, work.getPath());
            ImageView imageView = holder.itemView.findViewById(R.id.mywork_image);
            if (project != null && project.getImage() != null) {
                Glide.with(MyWorkActivity.this).load(new File(project.getImage())).into(imageView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click uses the File captured for this position when the cell was bound.
                    openWork(work);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWorks.length;
        }
    }
}
