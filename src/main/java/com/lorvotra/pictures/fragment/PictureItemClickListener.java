/*
 * Handles taps on picture grid cells: in edit mode it toggles the picture's selection, keeping
 * checkbox, mask, shared selection list and count in step; otherwise it clears the selection and
 * opens the picture by its data index.
 */
package com.lorvotra.pictures.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.adapter.PictureAdapter;
import com.lorvotra.pictures.adapter.PictureViewHolder;
import com.lorvotra.pictures.entity.MediaFileInfo;

final class PictureItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PictureViewHolder holder = (PictureViewHolder) view.getTag(R.id.item_data);
        MediaFileInfo picture = (MediaFileInfo) view.getTag(R.id.item_data2);
        if (owner.editMode) {
            picture.selected = !picture.selected;
            holder.checkBox.setChecked(picture.selected);
            if (picture.selected)
                holder.selectedMask.setVisibility(View.VISIBLE);
            else
                holder.selectedMask.setVisibility(View.GONE);
            // Add and remove follow the toggled flag, so the list holds exactly the selected
            // pictures and its size is the count passed to the activity.
            if (picture.selected)
                owner.selectedItems.add(picture);
            else
                owner.selectedItems.remove(picture);
            owner.onPictureSelectionChanged();
            owner.mainActivity.updateSelectionCount(com.lorvotra.pictures.entity.MediaType.Picture.ordinal(), owner.selectedItems.size());
        } else {
            owner.selectedItems.clear();
            // The grid position counts header cells, so PictureAdapter.HEADER_CELLS is subtracted
            // to get the data index; if it were 2, a tap at position 5 would open picture 3.
            owner.openPicture(position - PictureAdapter.HEADER_CELLS);
        }
    }

    PictureItemClickListener(LocalMediaFragment fragment) {
        owner = fragment;
    }

    final LocalMediaFragment owner;
}
