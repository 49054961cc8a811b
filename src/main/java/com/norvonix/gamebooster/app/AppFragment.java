/*
 * Shows the installed non-system apps in a four-column grid and opens BoostActivity for the one
 * tapped. onCreate builds a DaggerAppComponent from the application component and an AppModule
 * wrapping this fragment, which fills presenter and rxBus. That has to happen before onCreateView
 * calls presenter.loadApplications, and the presenter answers through showApplications with a
 * fresh AppsAdapter. Each bound row's click calls startBoostingProgress, which sends the package
 * name under the "pkgname" extra.
 */
package com.norvonix.gamebooster.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.gamebooster.App;
import com.norvonix.gamebooster.BoostActivity;
import com.norvonix.gamebooster.R;
import com.norvonix.gamebooster.model.AppInfo;
import com.norvonix.gamebooster.utils.RxBus;

import java.util.List;

import javax.inject.Inject;

/**
 * The Apps tab: installed non-system apps; a tap boosts the app.
 */
public class AppFragment extends Fragment implements IAppView {
    @Inject
    AppPresenter presenter;
    @Inject
    RxBus rxBus;
    private RecyclerView appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection here, in onCreate, precedes onCreateView; without it presenter would still be
        // null when loadApplications is called.
        DaggerAppComponent.builder()
                .applicationComponent(App.getApplicationComponent())
                .appModule(new AppModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        appList = view.findViewById(R.id.app_list);
        // Span count 4: the grid lays out four apps per row.
        appList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // AppPresenter calls showApplications synchronously from here, so appList must already be
        // assigned above or setAdapter would hit null.
        presenter.loadApplications();
        return view;
    }

    @Override
    public void showApplications(List<AppInfo> appInfos) {
        // Every load installs a new adapter over the given list instead of updating an existing
        // one.
        appList.setAdapter(new AppsAdapter(appInfos));
    }

    @Override
    public void startBoostingProgress(AppInfo appInfo) {
        Intent intent = new Intent(getActivity(), BoostActivity.class);
        // Same extra key AppLockService puts, so BoostActivity receives the package the same way
        // from the grid and from the automatic path.
        intent.putExtra("pkgname", appInfo.getPackageName());
        startActivity(intent);
    }

    private class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
        /**
         * Kept as passed in, not copied; getItemCount and each bind read this list directly.
         */
        private final List<AppInfo> appInfos;

        AppsAdapter(List<AppInfo> appInfos) {
            this.appInfos = appInfos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final AppInfo appInfo = appInfos.get(position);
            holder.appImage.setImageDrawable(appInfo.getIcon());
            holder.appName.setText(appInfo.getName());
            // The lambda captures this position's AppInfo, and a reused holder gets a new listener
            // on each bind, so taps never hit a stale app.
            holder.itemView.setOnClickListener(v -> startBoostingProgress(appInfo));
        }

        @Override
        public int getItemCount() {
            return appInfos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView appImage;
            final TextView appName;

            ViewHolder(View itemView) {
                super(itemView);
                // Both ids are looked up in the row inflated from R.layout.item_app.
                appImage = itemView.findViewById(R.id.appImage);
                appName = itemView.findViewById(R.id.appName);
            }
        }
    }
}
