/*
 * Lists the booster modes vertically and opens BoostActivity when one is chosen. onCreate injects
 * presenter, SpUtils and RxBus through DaggerRootComponent with a RootModule over this fragment.
 * onCreateView then asks the presenter for the modes, which come back through showBoosterMode as a
 * new RootAdapter. The fragment passes itself as the adapter's listener, so a tap ends in
 * startBoost.
 */
package com.norvonix.gamebooster.rootbooster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.gamebooster.App;
import com.norvonix.gamebooster.BoostActivity;
import com.norvonix.gamebooster.R;
import com.norvonix.gamebooster.model.RootMode;
import com.norvonix.gamebooster.utils.RxBus;
import com.norvonix.gamebooster.utils.SpUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * The booster modes tab.
 */
public class RootFragment extends Fragment implements IRootView, RootAdapterListener {
    @Inject
    RootPresenter presenter;
    @Inject
    SpUtils dataManager;
    @Inject
    RxBus rxBus;
    private RecyclerView modeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, where presenter is first used.
        DaggerRootComponent.builder()
                .applicationComponent(App.getApplicationComponent())
                .rootModule(new RootModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        modeList = view.findViewById(R.id.mode_list);
        modeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // showBoosterMode is called back synchronously from here, so modeList has to be set first.
        presenter.loadBoosterModes();
        return view;
    }

    @Override
    public void showBoosterMode(List<RootMode> list) {
        // Each call, including the reload inside changeMode, swaps in a new adapter, and that is
        // how the check marks move.
        modeList.setAdapter(new RootAdapter(list, presenter, this));
    }

    /**
     * Shows the modes again after the mode was reset to normal elsewhere.
     */
    public void clearModes() {
        presenter.loadBoosterModes();
    }

    @Override
    public void closeRootError() {
        // no root error is shown on this screen
    }

    @Override
    public void showInterstitalAd() {
        // this screen shows no interstitial
    }

    @Override
    public void startBoost() {
        // Unlike AppFragment, no "pkgname" extra is attached here.
        startActivity(new Intent(getActivity(), BoostActivity.class));
    }
}
