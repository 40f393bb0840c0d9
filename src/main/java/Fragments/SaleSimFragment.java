/*
 * Shows a static layout inflated from fragment_sale_sim, with no fields, listeners or data
 * loading.
 */
package Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalterix.firststar.R;

public class SaleSimFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sale_sim, container,false);
    }
}
