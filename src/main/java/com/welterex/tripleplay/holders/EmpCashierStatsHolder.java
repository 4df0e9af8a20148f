/*
 * Shows one cashier's collection totals. The name and total lines always appear. Each payment
 * method (cash, cheque, NEFT, swipe card) has its own container row, shown only when that amount
 * is above zero. No click handling is set up.
 */
package com.welterex.tripleplay.holders;

import android.view.View;
import android.widget.TextView;

import com.welterex.tripleplay.R;
import com.welterex.tripleplay.models.EmpCollectionStats;

public class EmpCashierStatsHolder extends BaseHolder {

    private EmpCollectionStats empCollStatsData;
    /**
     * Each amount TextView sits inside a container looked up by id at bind time: ll_cash,
     * ll_cheque, ll_neft, ll_swipe_card.
     */
    private TextView tvCashAmount, tvChequeAmount, tvNeftAmount, tvSCAmount, tvCashier, tvTotal;

    public EmpCashierStatsHolder(View itemView) {
        super(itemView);
        tvCashier = itemView.findViewById(R.id.tv_cashier_name);
        tvTotal = itemView.findViewById(R.id.tv_total);
        tvCashAmount = itemView.findViewById(R.id.tv_cash);
        tvChequeAmount = itemView.findViewById(R.id.tv_cheque);
        tvNeftAmount = itemView.findViewById(R.id.tv_neft);
        tvSCAmount = itemView.findViewById(R.id.tv_swipe_card);
    }

    @Override
    public void onBind(int position, Object item) {
        super.onBind(position, item);

        // A null item casts without error and leaves every view unchanged.
        empCollStatsData = (EmpCollectionStats) item;

        if (empCollStatsData != null) {

            // The name and total are always written, so a total of zero still shows as "Total : 0"
            // or in the getter's own format.
            tvCashier.setText("Cashier : "+empCollStatsData.getName());
            tvTotal.setText("Total : "+empCollStatsData.getTotal());

            // A zero or negative amount hides the whole container, label included, not just the
            // number. Prefixing "" turns the amount into a string, so 1500 displays as its plain
            // string form.
            if(empCollStatsData.getCash() > 0) {
                tvCashAmount.setText(""+empCollStatsData.getCash());
                // The container is looked up again on every bind rather than kept in a field.
                itemView.findViewById(R.id.ll_cash).setVisibility(View.VISIBLE);

            }else
                itemView.findViewById(R.id.ll_cash).setVisibility(View.GONE);

            if(empCollStatsData.getCheque() > 0){
                tvChequeAmount.setText(""+empCollStatsData.getCheque());
                itemView.findViewById(R.id.ll_cheque).setVisibility(View.VISIBLE);
            }else
                itemView.findViewById(R.id.ll_cheque).setVisibility(View.GONE);

            if(empCollStatsData.getNeft() > 0) {
                tvNeftAmount.setText("" + empCollStatsData.getNeft());
                itemView.findViewById(R.id.ll_neft).setVisibility(View.VISIBLE);
            }else
                itemView.findViewById(R.id.ll_neft).setVisibility(View.GONE);

            if(empCollStatsData.getSwipeCard() > 0) {
                tvSCAmount.setText("" + empCollStatsData.getSwipeCard());
                itemView.findViewById(R.id.ll_swipe_card).setVisibility(View.VISIBLE);
            }else
                itemView.findViewById(R.id.ll_swipe_card).setVisibility(View.GONE);

        }


    }
}
