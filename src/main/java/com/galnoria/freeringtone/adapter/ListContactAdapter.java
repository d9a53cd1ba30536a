/*
 * Shows contacts by name in a RecyclerView and narrows them with a case-insensitive substring
 * search. Two lists back it: mContactsAll holds the full set given to the constructor or
 * updateData, and mContacts holds the rows on screen, which getFilter, filterList and updateData
 * replace. A row tap goes through the ViewHolder, which maps its adapter position back to the
 * shown list and hands that contact to the ItemClickListener. setItemClickListener must be called
 * before rows are created, because each holder captures the listener when it is built.
 */
package com.galnoria.freeringtone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ListContactAdapter extends RecyclerView.Adapter<ListContactAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently displayed; binding, counting, getItem and clicks all index this list.
     */
    private List<Contact> mContacts = new ArrayList<>();

    /**
     * Unfiltered source list that each non-empty search scans.
     */
    private List<Contact> mContactsAll = new ArrayList<>();

    private ItemClickListener mItemListener;

    /**
     * Both lists receive their own copies of the elements, so adding to or removing from the
     * caller's list later does not change the adapter.
     */
    public ListContactAdapter(List<Contact> contacts) {
        mContacts.addAll(contacts);
        mContactsAll.addAll(contacts);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View artistView = inflater.inflate(R.layout.item_list_contact, parent, false);

        // The listener is read once per holder here, so a listener set after holders exist does
        // not reach them.
        return new ViewHolder(artistView, mItemListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Contact contact = mContacts.get(position);

        viewHolder.title.setText(contact.getName());
    }

    public void updateData(List<Contact> artist) {
        if (artist == null) {
            return;
        }
        // Both the visible rows and the search source are reset to the new data, so any active
        // filter is dropped.
        mContacts.clear();
        mContacts.addAll(artist);
        mContactsAll = new ArrayList<>(artist);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemListener = itemClickListener;
    }

    /**
     * The given list becomes the visible rows directly while mContactsAll stays as it was, so a
     * later search still scans the full set.
     */
    public void filterList(ArrayList<Contact> filterList){
        mContacts = filterList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Filtering always runs over the full list from the constructor or updateData,
                // not over an earlier result.
                String charString = constraint.toString().toLowerCase();
                List<Contact> filteredList;
                // An empty query shows the full list again.
                if (constraint.length() == 0) {
                    filteredList = mContactsAll;
                } else {
                    // Example: the query "AN" is lowercased to "an", so "Anna" and "Dan" match and
                    // "Bob" does not.
                    filteredList = getFilteredResults(charString);

                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs this on the main thread after performFiltering, so the visible rows
                // are swapped there before the redraw.
                mContacts = (List<Contact>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    public List<Contact> getListContact() {
        return mContacts;
    }

    /**
     * Results keep the order of mContactsAll; the constraint must already be lowercase, because
     * only the names are lowercased here.
     */
    protected List<Contact> getFilteredResults(String constraint) {
        List<Contact> listContact = new ArrayList<>();

        for (Contact item : mContactsAll) {
            if (item.getName().toLowerCase().contains(constraint)) {
                listContact.add(item);
            }
        }
        return listContact;
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    public Contact getItem(int position) {
        return mContacts.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;

        private ItemClickListener mItemListener;

        public ViewHolder(View itemView, ItemClickListener itemListener) {
            super(itemView);

            mItemListener = itemListener;

            title = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION when the row no longer maps to an item, for
            // example after notifyDataSetChanged and before the next layout; the tap is then
            // dropped.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The lookup uses the visible list, so the position passed on is an index into the
            // filtered rows, not into the full list.
            Contact contact = getItem(position);
            mItemListener.onClick(contact, position);
        }
    }

    public interface ItemClickListener {
        void onClick(Contact object, int position);
    }
}
