/*
 * Feeds a RecyclerView one cell per Seat, showing the seat number on a coloured circle background.
 * setResults stores the list and triggers a redraw, onCreateViewHolder inflates R.layout.seat into
 * a ViewHolderSeats, and onBindViewHolder fills a cell by position.
 */
package com.example.safirionlineapp.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.safirionlineapp.MyApplication;
import com.example.safirionlineapp.R;
import com.example.safirionlineapp.objects.Seat;

import java.util.List;

public class SeatSelectionAdapter extends RecyclerView.Adapter<SeatSelectionAdapter.ViewHolderSeats> {


    /**
     * Static, so every instance of this adapter reads whichever list was set last; it stays null
     * until setResults runs, and getItemCount calls size() on it without a check.
     */
    private static  List<Seat> seats;
    private LayoutInflater mInflater;
    Context c;

    public SeatSelectionAdapter(Context c) {//constructor
        mInflater = LayoutInflater.from(c);
        this.c=c;
    }
    public void setResults(List<Seat> s){
        seats=s;
        notifyDataSetChanged();
    }

//Called to create a new ViewHolder and initialize some private fields to be used by RecyclerView

    @Override
    public ViewHolderSeats onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = mInflater.inflate(R.layout.seat, parent, false);//inflate the layout
        return new ViewHolderSeats(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolderSeats holder, int position) {
       // Colour rule: a seat that is not vacant gets circle_red, a vacant but booked seat also
       // gets circle_red, and only a vacant, unbooked seat gets circle_orange. Both Booleans are
       // unboxed here, so vacant must be non-null, and booked must be non-null whenever vacant is
       // true.
       Seat seat= seats.get(position);
        // Appending "" turns the int into a String so the CharSequence overload of setText is
        // used; setText(int) would treat a seat number such as 12 as a resource id.
        holder.seat.setText(seat.getNumber()+"");
        if(!seat.getVacant()){
            // setBackground exists from API 16 (JELLY_BEAN) on; older releases only have
            // setBackgroundDrawable, so each colour case repeats this branch.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                holder.seat.setBackground( ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.circle_red) );
            }else{
                holder.seat.setBackgroundDrawable( ContextCompat.getDrawable( MyApplication.getAppContext(), R.drawable.circle_red) );
            }


        }else if (seat.getBooked()){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                holder.seat.setBackground( ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.circle_red) );
            }else{
                holder.seat.setBackgroundDrawable( ContextCompat.getDrawable( MyApplication.getAppContext(), R.drawable.circle_red) );
            }

        }else{

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                holder.seat.setBackground( ContextCompat.getDrawable(MyApplication.getAppContext(), R.drawable.circle_orange) );
            }else{
                holder.seat.setBackgroundDrawable( ContextCompat.getDrawable( MyApplication.getAppContext(), R.drawable.circle_orange) );
            }

        }
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolderSeats extends RecyclerView.ViewHolder {

        TextView seat;//represents a specific view on the cardview
        LinearLayout seatlayout;



        public ViewHolderSeats(View view) {
            super(view);
            // Makes the whole cell clickable; this adapter attaches no click listener itself.
            view.setClickable(true);
            seat = view.findViewById(R.id.seat);//assign the textviews to variables
            seatlayout=view.findViewById(R.id.seatLayout);

        }


    }


}
