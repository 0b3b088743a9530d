/*
 * Lists download history in a two-column grid. onCreateView inflates the layout and finds the grid
 * and the empty view, which onResume later needs. Each onResume opens a HistoryStore, turns every
 * cursor row into a DownloadedMedia and installs a fresh DownloadAdapter over those items.
 */
package app.download.list;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.as.statusaverforwhatsapp.statusdownloader.R;

import java.util.ArrayList;

import app.history.HistoryStore;
import data.DownloadedMedia;

/**
 * The saved stories from the history database, newest first; reloaded on every resume.
 */
public class DownloadsFragment extends Fragment {
    public RecyclerView list;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        list = view.findViewById(R.id.downloads_rv);
        emptyView = view.findViewById(R.id.no_downloads);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HistoryStore store = new HistoryStore(requireContext());
        store.open();
        ArrayList<DownloadedMedia> items = new ArrayList<>();
        Cursor cursor = store.queryHistory();
        // Row 0 is read with no move call first, so the cursor must come back positioned on its
        // first row; a zero count skips the body entirely.
        for (boolean more = cursor.getCount() > 0; more; more = cursor.moveToNext()) {
            DownloadedMedia item = new DownloadedMedia();
            // getColumnIndexOrThrow throws IllegalArgumentException if a named column is missing
            // from the query.
            item.id = cursor.getString(cursor.getColumnIndexOrThrow("_media_server_id"));
            item.filePath = cursor.getString(cursor.getColumnIndexOrThrow("_media_path"));
            item.thumbnailUrl = cursor.getString(cursor.getColumnIndexOrThrow("_media_thumbnail"));
            item.name = cursor.getString(cursor.getColumnIndexOrThrow("_user_name"));
            item.type = cursor.getString(cursor.getColumnIndexOrThrow("_media_post"));
            item.postUrl = cursor.getString(cursor.getColumnIndexOrThrow("_media_url"));
            items.add(item);
        }
        cursor.close();
        // With no rows the no-downloads view is shown and the grid gets an empty adapter; with any
        // row the view is hidden.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new DownloadAdapter(requireContext(), items));
    }
}
