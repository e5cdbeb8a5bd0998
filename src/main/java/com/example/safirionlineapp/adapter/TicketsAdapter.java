package com.example.safirionlineapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.R;
import com.example.safirionlineapp.TicketsActivity;
import com.example.safirionlineapp.objects.Passenger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lists the user's tickets; a tap on a card is passed to TicketsActivity with the row position.
 */
public class TicketsAdapter extends RecyclerView.Adapter<TicketsAdapter.ViewHolder> {


    // 1. Set up the variables
    private List<Passenger> item;

    Context context;
    WeakReference<Context> mContextWeakReference;


    // 2. Set up the row index and previous position
    int row_index = 0;
    private int mPreviousPosition = 0;

    public TicketsAdapter(Context context) {//constructor
        this.context=context;
        mContextWeakReference = new WeakReference<Context>(context);//avoid memory leaks
    }


    /**
     * Keeps the caller's list by reference and redraws every row; later changes to that list
     * appear only after another notify call.
     */
    public void setResults(List<Passenger> mItem){
        item = mItem;
        notifyDataSetChanged();
    }

    //create the ViewHolder column info
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) { //inflates the row layout from xml when needed
        // If the weakly held context has been cleared, no holder is built and null is returned.
        Context context = mContextWeakReference.get();
        if (context != null) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ticket, viewGroup, false);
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
        viewHolder.company.setText(item.get(position).getCompanyName().toUpperCase());
        // toUpperCase throws on a null start or end. Start "Dar", end "Moshi" and departure
        // "06:00" show as "DAR - MOSHI - 06:00".
        viewHolder.route.setText(item.get(position).getStart().toUpperCase()+" - "+item.get(position).getEnd().toUpperCase() +" - "+item.get(position).getDeparture());
        viewHolder.standard.setText(item.get(position).getStandard());
        viewHolder.name.setText(item.get(position).getName().toUpperCase());
        // The parentheses add price and commision as numbers before joining the text: price 20000
        // and commision 500 give "Tsh 20500", not "Tsh 20000500".
        viewHolder.fare.setText("Tsh "+(item.get(position).getPrice() + item.get(position).getCommision()));
        viewHolder.date.setText(item.get(position).getDate());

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
        // Without stable ids this is RecyclerView.NO_ID.
        return super.getItemId(position);
    }


    // on attached
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }


    public  static class ViewHolder extends RecyclerView.ViewHolder {
        TextView company;
        TextView route;
        TextView standard;
        TextView date;
        TextView name;
        TextView fare;
        CardView back;




        ViewHolder(View view, Context context) {
            // this constructor will check the row xml and assign the views
            super(view);
            company = view.findViewById(R.id.company);
            route = view.findViewById(R.id.route);
            standard = view.findViewById(R.id.standard);
            date = view.findViewById(R.id.date);
            name = view.findViewById(R.id.name);
            fare = view.findViewById(R.id.fare);
            back = view.findViewById(R.id.tripCard);

            // The context given to the constructor must be a TicketsActivity, or the cast throws
            // on the first tap. getAdapterPosition can be NO_POSITION (-1) while the list is being
            // updated, and that value is passed on as is.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TicketsActivity) context).ticketClicked(getAdapterPosition());

                }
            });
        }
    }


}
