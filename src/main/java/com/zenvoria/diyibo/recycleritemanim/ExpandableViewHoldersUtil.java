/*
 * Tracks which list rows are expanded in one process-wide singleton and applies that state to view
 * holders that implement Expandable. KeepOneHolder.bind restores a row's state on binding, and
 * toggle flips it, first closing other open rows when only one may be open. rotateExpandIcon turns
 * an arrow icon to match.
 */
package com.zenvoria.diyibo.recycleritemanim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which rows of a list are expanded; states change at once, animations are only visual.
 */
public class ExpandableViewHoldersUtil {
    /**
     * Every KeepOneHolder reads and writes this one instance, so all lists share a single set of
     * open positions.
     */
    private static final ExpandableViewHoldersUtil instance = new ExpandableViewHoldersUtil();
    /**
     * Holds layout positions, not item identities; resetExpanedList empties it.
     */
    private final Set<Integer> openPositions = new HashSet<>();
    private final KeepOneHolder keepOneHolder = new KeepOneHolder();
    /**
     * When true, opening a row closes the others, so the set keeps at most one position.
     */
    private boolean needExplanedOnlyOne = true;

    public static ExpandableViewHoldersUtil getInstance() {
        return instance;
    }

    public ExpandableViewHoldersUtil init() {
        return this;
    }

    public void setNeedExplanedOnlyOne(boolean needExplanedOnlyOne) {
        this.needExplanedOnlyOne = needExplanedOnlyOne;
    }

    public void resetExpanedList() {
        openPositions.clear();
    }

    @SuppressWarnings("unchecked")
    public <VH extends RecyclerView.ViewHolder & Expandable> KeepOneHolder<VH> getKeepOneHolder() {
        return keepOneHolder;
    }

    /**
     * The final angle is set at once and the animation runs from the offset back to 0. For
     * example, from 0 to 180 sets 180 and animates -180 to 0, so the icon sweeps from 0 to 180 and
     * keeps 180 after the animation ends.
     */
    public void rotateExpandIcon(ImageView imageView, float from, float to) {
        imageView.setRotation(to);
        RotateAnimation animation = new RotateAnimation(from - to, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        imageView.startAnimation(animation);
    }

    /**
     * Visibility and alpha change together, so an open view is fully opaque and a closed one takes
     * no space.
     */
    private static void setOpen(View expandView, boolean open) {
        expandView.setVisibility(open ? View.VISIBLE : View.GONE);
        expandView.setAlpha(open ? 1f : 0f);
    }

    public interface Expandable {
        View getExpandView();

        void doCustomAnim(boolean isOpenOrScroll);
    }

    public static class KeepOneHolder<VH extends RecyclerView.ViewHolder & Expandable> {

        public void bind(VH holder, int position) {
            setOpen(holder.getExpandView(), instance.openPositions.contains(position));
        }

        @SuppressWarnings("unchecked")
        public void toggle(VH holder) {
            int position = holder.getLayoutPosition();
            Set<Integer> open = instance.openPositions;
            // remove succeeds only when the row was open; the row then closes and nothing else
            // changes.
            if (open.remove(position)) {
                setOpen(holder.getExpandView(), false);
                holder.doCustomAnim(false);
                return;
            }
            if (instance.needExplanedOnlyOne) {
                if (holder.itemView.getParent() instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                    // Only rows still on screen have a holder; off-screen ones are dropped by
                    // clear below and show as closed when bound later.
                    for (int p : open) {
                        VH other = (VH) recyclerView.findViewHolderForLayoutPosition(p);
                        if (other != null) {
                            setOpen(other.getExpandView(), false);
                            other.doCustomAnim(false);
                        }
                    }
                }
                open.clear();
            }
            open.add(position);
            setOpen(holder.getExpandView(), true);
            holder.doCustomAnim(true);
        }
    }
}
