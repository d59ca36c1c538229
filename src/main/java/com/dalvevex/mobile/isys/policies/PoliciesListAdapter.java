/*
 * Turns a flat list of policies into list rows grouped under two headers, active policies first
 * and inactive ones after, and binds each row to a new or recycled view. buildPolicyRows rebuilds
 * the rows and activePolicyCount from the shared policies list, both at construction and on every
 * notifyDataSetChanged. getItemViewType and isEnabled work out positions from that count rather
 * than from the rows. PolicyPresenter does all the styling of each view.
 */
package com.dalvevex.mobile.isys.policies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvevex.mobile.isys.R;
import com.dalvevex.mobile.isys.domain.UHCPolicy;

import java.util.ArrayList;
import java.util.List;

public class PoliciesListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UHCPolicy> policies;
    private final PolicyPresenter policyPresenter;

    private List<PolicyRowInfo> policyRows;
    private int activePolicyCount;
    public static final int HEADER_TYPE = 0;
    public static final int ITEM_TYPE = 1;

    public PoliciesListAdapter(Context context, List<UHCPolicy> policies, PolicyPresenter policyPresenter) {
        this.context = context;
        this.policies = policies;
        this.policyPresenter = policyPresenter;

        buildPolicyRows();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before notifying, so getCount and getItem already reflect the new
        // policies when the list view asks for them.
        buildPolicyRows();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.policyRows.size();
    }

    @Override
    public PolicyRowInfo getItem(int position) {
        return this.policyRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, header and item, so the list view only hands back a convertView inflated from
        // the same kind of layout.
        return 2;
    }

    /**
     * Example: 2 active and 3 inactive policies give the rows header, A, A, header, I, I, I, so
     * positions 0 and 3 are headers. With no active policies the only header is at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        // The second header only exists after at least one active policy row
        if (position == 0 || (activePolicyCount > 0 && position == activePolicyCount + 1)) {
            return HEADER_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (convertView == null) {
            if (type == HEADER_TYPE) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.policy_header, parent, false);
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.policy_item, parent, false);
            }
        } else {
            // A reused item view may still have the last-row padding or the collapsed detail
            // indicator of an inactive policy, so it is reset before styling.
            if (type == ITEM_TYPE) {
                policyPresenter.recycleView(convertView);
            }
        }

        PolicyRowInfo rowInfo = getItem(position);

        if (type == HEADER_TYPE) {
            policyPresenter.styleHeader(convertView, rowInfo.isActiveHeader());
        } else {
            policyPresenter.styleItem(convertView, rowInfo.getPolicy());
        }

        if (position == getCount() - 1) {
            policyPresenter.styleLastRow(convertView);
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only active policy rows are clickable, at positions 1 to activePolicyCount. With 2
        // active policies, positions 1 and 2 are enabled; with none, no row is.
        return position > 0 && position <= activePolicyCount;
    }

    private void buildPolicyRows() {
        activePolicyCount = 0;

        List<UHCPolicy> activePolicies = new ArrayList<>();
        List<UHCPolicy> inactivePolicies = new ArrayList<>();

        // One pass splits the policies and keeps their original order within each group.
        for (UHCPolicy policy : this.policies) {
            if (policy.isActive()) {
                activePolicies.add(policy);
                ++activePolicyCount;
            } else {
                inactivePolicies.add(policy);
            }
        }

        policyRows = new ArrayList<>();

        // A header is added only when its group has at least one policy, so an empty list gives no
        // rows at all.
        if (!activePolicies.isEmpty()) {
            policyRows.add(new PolicyRowInfo(true));
        }

        for (UHCPolicy activePolicy : activePolicies) {
            policyRows.add(new PolicyRowInfo(activePolicy));
        }

        if (!inactivePolicies.isEmpty()) {
            policyRows.add(new PolicyRowInfo(false));
        }

        for (UHCPolicy inactivePolicy : inactivePolicies) {
            policyRows.add(new PolicyRowInfo(inactivePolicy));
        }
    }

    /**
     * A row is either a header, built from the boolean with policy left null, or a policy row,
     * built from the policy with isActiveHeader left false.
     */
    public static class PolicyRowInfo {
        private UHCPolicy policy;
        private boolean isActiveHeader;

        public PolicyRowInfo(UHCPolicy policy) {
            this.policy = policy;
        }

        public PolicyRowInfo(boolean isActiveHeader) {
            this.isActiveHeader = isActiveHeader;
        }

        public UHCPolicy getPolicy() {
            return policy;
        }

        public boolean isActiveHeader() {
            return isActiveHeader;
        }
    }
}
