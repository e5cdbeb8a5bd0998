package com.example.safirionlineapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.R;
import com.example.safirionlineapp.TripsActivity;
import com.example.safirionlineapp.objects.Trip;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists trips; a tap on a card is passed to TripsActivity with the row position.
 */
public class TripsAdapter extends RecyclerView.Adapter<TripsAdapter.ViewHolder> {


    // 1. Set up the variables
    private List<Trip> item;

    Context context;
    WeakReference<Context> mContextWeakReference;


    // 2. Set up the row index and previous position
    int row_index = 0;
    private int mPreviousPosition = 0;

    public TripsAdapter(Context context) {//constructor
        this.context=context;
        mContextWeakReference = new WeakReference<Context>(context);//avoid memory leaks
    }


    /**
     * Keeps the caller's list by reference and redraws every row; later changes to that list
     * appear only after another notify call.
     */
    public void setResults(List<Trip> mItem){
        item = mItem;
        notifyDataSetChanged();
    }

    //create the ViewHolder column info
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) { //inflates the row layout from xml when needed
        // If the weakly held context has been cleared, no holder is built and null is returned.
        Context context = mContextWeakReference.get();
        if (context != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trip, viewGroup, false);
            return new ViewHolder(view,context);
        }
        return null;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        /* 5. Set the data of each specific column
            * item: would have the data for each column
            * viewHolder: specific row ViewHolder (to access it's xml assigned xml views
         */
        //get the info from the root object using the position
        viewHolder.company.setText(""+item.get(position).getCompanyName());
        // Prefixing "" turns a null field into the text "null" instead of throwing.
        viewHolder.time.setText(""+item.get(position).getTime());
        viewHolder.standard.setText(""+item.get(position).getStandard());
        viewHolder.busNumber.setText(""+item.get(position).getTag());
        // The int sum is taken before conversion: price 15000 and commision 1000 show "TSH 16000".
        viewHolder.fare.setText(""+"TSH "+Integer.toString(item.get(position).getPrice()+ item.get(position).getCommision()));

    }

    //number of rows
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setResults is called.
        if (item != null) {
            return item.size();
        }

        else return 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    // on attached
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    public  static class ViewHolder extends RecyclerView.ViewHolder {
        TextView company;
        TextView time;
        TextView standard;
        TextView busNumber;
        TextView fare;
        CardView back;




        ViewHolder(View view, Context context) {
            // this constructor will check the row xml and assign the views
            super(view);
            company = view.findViewById(R.id.company);
            time = view.findViewById(R.id.time);
            standard = view.findViewById(R.id.standard);
            busNumber = view.findViewById(R.id.busNumber);
            fare = view.findViewById(R.id.fare);
            back = view.findViewById(R.id.tripCard);

            // The context given to the constructor must be a TripsActivity, or the cast throws on
            // the first tap. A NO_POSITION (-1) from getAdapterPosition during an update is passed
            // on as is.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TripsActivity) context).tripClicked(getAdapterPosition());

                }
            });
        }
    }


}
