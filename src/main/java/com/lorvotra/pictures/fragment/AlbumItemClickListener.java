/*
 * Handles taps on album grid cells: in edit mode a tap toggles the album's selection and keeps its
 * checkbox, mask, the fragment's shared selection list and the activity's selection count in step;
 * otherwise it clears any selection and opens the album.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.adapter.AlbumViewHolder;
import com.lorvotra.pictures.entity.MediaFileInfo;
import com.lorvotra.pictures.entity.MediaType;

final class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder and the album come from two view tags rather than from the position, so every
        // cell must carry both tags for these casts to yield usable objects.
        AlbumViewHolder holder = (AlbumViewHolder) view.getTag(R.id.item_data);
        MediaFileInfo album = (MediaFileInfo) view.getTag(R.id.item_data2);
        if (owner.editMode) {
            album.selected = !album.selected;
            holder.checkBox.setChecked(album.selected);
            if (album.selected)
                holder.selectedMask.setVisibility(View.VISIBLE);
            else
                holder.selectedMask.setVisibility(View.GONE);
            // The list follows the toggled flag, added when it turns true and removed when false,
            // so its size is exactly the count reported below.
            if (album.selected)
                owner.selectedItems.add(album);
            else
                owner.selectedItems.remove(album);
            owner.onAlbumSelectionChanged();
            owner.mainActivity.updateSelectionCount(MediaType.Albums.ordinal(), owner.selectedItems.size());
        } else {
            owner.selectedItems.clear();
            // Remembered as the current album because deleting single pictures later looks up the
            // file list through this album's name.
            owner.currentAlbum = album;
            owner.openAlbum(album.albumName);
        }
    }

    AlbumItemClickListener(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
