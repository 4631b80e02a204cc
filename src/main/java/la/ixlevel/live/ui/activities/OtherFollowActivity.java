/*
 * Shows a paged list of the users that a given uid follows. Each row offers a follow or unfollow
 * toggle, and tapping the row opens that user's profile. Without a uid extra, the list is the
 * current user's. loadFollows is guarded by the loading and endReached flags and advances page
 * only on success. Scrolling near the bottom requests the next page. On the user's own list, every
 * fetched user is recorded in UserInfoCache, and the adapter applies the cached follow state each
 * time it binds a row.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.userpage.activity.UserPageActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.models.User;
import tv.fennevel.api.impl.model.ListData;
import la.ixlevel.live.models.responses.EmptyResponse;
import tv.fennevel.api.impl.model.GeneralResponse;
import com.cydezo.lib.widget.LRecyclerView;
import la.ixlevel.live.widget.StaticDraweeView;
import la.ixlevel.live.widget.VerifyImageView;

import rx.functions.Action1;

public class OtherFollowActivity extends ToolbarActivity {
  private static final String UID_EXTRA = "MyFollowActivity:uid";
  private LRecyclerView recyclerView;
  private FollowAdapter adapter;
  /**
   * The next page to request, starting at 1. It is reset by refresh and incremented after each
   * successful load.
   */
  private int page = 1;
  private boolean loading = false;
  boolean endReached;
  private View emptyView;
  private int uid;

  public static Intent createIntent(Context context) {
    // A null id is stored as an absent value, so setupViews reads the default -1 and falls back to
    // the current user.
    return createIntent(context, null);
  }

  public static Intent createIntent(Context context, Integer id) {
    Intent i = new Intent(context, OtherFollowActivity.class);
    i.putExtra(UID_EXTRA, id);
    return i;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_recycler;
  }

  @Override
  protected void setupViews(@Nullable Bundle savedInstanceState) {
    super.setupViews(savedInstanceState);
    recyclerView = (LRecyclerView) findView(R.id.recycler_view);
    emptyView = findView(R.id.empty_view);
    adapter = new FollowAdapter();
    recyclerView.setAdapter(adapter);
    // Once fewer than 10 items remain below the viewport, the next page is requested. This fires
    // repeatedly while scrolling, and the loading and endReached guard in loadFollows filters out
    // the duplicate requests.
    recyclerView.setPositionFromBottomChangeListener(positionFromBottom -> {
      if (positionFromBottom == null) return;
      if (positionFromBottom < 10) loadFollows(page);
    });
    // -1 marks that no uid was passed, which is also what the no-argument createIntent produces.
    uid = getIntent().getIntExtra(UID_EXTRA, -1);
    if (uid == -1) {
      uid = UserInfoCache.getUid();
      setTitle("我的关注");
    } else {
      setTitle("关注");
    }
    refresh();
  }


  @Override
  protected void onResume() {
    super.onResume();
    PageTracker.onPageStart(getString(R.string.page_my_follow));
  }

  @Override
  protected void onPause() {
    super.onPause();
    PageTracker.onPageEnd(getString(R.string.page_my_follow));
  }

  private boolean isMyPage() {
    return uid == UserInfoCache.getUid();
  }

  /**
   * endReached must be cleared before the call, or the guard in loadFollows would block the
   * first-page request.
   */
  private void refresh() {
    endReached = false;
    page = 1;
    loadFollows(page);
  }

  public void loadFollows(final int pageToLoad) {
    // At most one request is in flight at a time, and none is sent once the last page has been
    // seen.
    if (loading || endReached) return;
    loading = true;
    subscribe(ApiClient.getInstance().fetchFollowing(uid, pageToLoad),
        new Action1<GeneralResponse<ListData<User>>>() {
          @Override
          public void call(GeneralResponse<ListData<User>> response) {
            response.assertSuccessful();
            response.getData().assertEmpty();
            // Only the viewer's own list is written into the follow cache, because another user's
            // follows say nothing about whom the viewer follows.
            if (isMyPage()) {
              for (User user : response.getData().list) {
                UserInfoCache.addFollowed(user.toOnlyUid());
              }
            }
            // Page 1 replaces the adapter contents, and later pages append to them.
            if (pageToLoad == 1) {
              adapter.setUsers(response.data.list);
            } else {
              adapter.addUsers(response.data.list);
            }
            // The page counter moves only on success, so after a failure the next scroll asks for
            // the same page again.
            page++;
            loading = false;
            // a total below 20 is treated as the last page
            if (response.data.getTotal() < 20) endReached = true;
            // The empty view tracks the adapter size, not this response, so an empty later page
            // does not hide rows that are already shown.
            if (adapter.getItemCount() <= 0) {
              emptyView.setVisibility(View.VISIBLE);
            } else {
              emptyView.setVisibility(View.GONE);
            }
          }
        },
        new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            // Only loading is reset here; endReached is left unchanged, so further scrolling
            // retries the request.
            loading = false;
            OtherFollowActivity.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (adapter.getItemCount() <= 0) {
                  emptyView.setVisibility(View.VISIBLE);
                } else {
                  emptyView.setVisibility(View.GONE);
                }
              }
            });
          }
        });
  }

  private class FollowAdapter extends RecyclerView.Adapter {
    private List<User> users = new ArrayList<User>();

    public FollowAdapter() {
    }

    public void setUsers(List<User> users) {
      // The adapter keeps the given list object itself, and later addUser calls append into that
      // same list.
      this.users = users;
      notifyDataSetChanged();
    }

    /**
     * Matching uses User.equals, and every matching position is redrawn, not only the first.
     */
    public void refreshUser(User user) {
      for (int i = 0; i < users.size(); i++) {
        if (users.get(i).equals(user)) {
          notifyItemChanged(i);
        }
      }
    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      FollowViewHolder holder = null;
      try {
        holder = new FollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_fans, parent,
            false));
      } catch (Exception e) {
        ThrowableExtension.printStackTrace(e);
      }
      return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      FollowViewHolder realHolder = (FollowViewHolder) holder;
      bindHolder(realHolder, position);
    }

    public void bindHolder(FollowViewHolder holder, int position) {
      // Overlaying the cached follow state lets rows reflect follow changes made elsewhere since
      // the list was fetched.
      User user = UserInfoCache.applyFollowState(users.get(position));
      holder.avatar.setImageURI(user.getSmallPortraitUri());
      holder.name.setText(com.cydezo.biz.spannable.Spannable.buildUserNameLabel(getApplicationContext(), 13.0F, user, null));
      holder.description.setText(user.description);
      holder.verifyIcon.setVerify(user.verified);
      holder.followButton.setImageResource(user.isFollowed() ? R.mipmap.ic_follow_y : R.drawable.ic_follow_add);
    }


    @Override
    public int getItemCount() {
      return users == null ? 0 : users.size();
    }

    public User getUser(int position) {
      return users.get(position);
    }

    public void addUsers(List<User> list) {
      for (User user : list) {
        addUser(user);
      }
    }

    public void addUser(User user) {
      users.add(user);
      // The new item is last, so its position is size minus one: adding to a 20-item list notifies
      // position 20.
      notifyItemInserted(users.size() - 1);
    }
  }

  private class FollowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public StaticDraweeView avatar;
    public TextView name;
    public TextView description;
    private VerifyImageView verifyIcon;
    private ImageView followButton;

    public FollowViewHolder(View itemView) {
      super(itemView);
      avatar = (StaticDraweeView) itemView.findViewById(R.id.avatar);
      name = (TextView) itemView.findViewById(R.id.name);
      description = (TextView) itemView.findViewById(R.id.content);
      verifyIcon = (VerifyImageView) itemView.findViewById(R.id.vip);
      followButton = (ImageView) itemView.findViewById(R.id.followed);
      // The button and the whole row share this listener, and onClick tells them apart by view id.
      followButton.setOnClickListener(this);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // getAdapterPosition returns -1 while a row is being removed or rebound, and such clicks are
      // ignored.
      if (position < 0 || position >= adapter.getItemCount()) return;
      final User user = adapter.getUser(position);
      if (v.getId() == R.id.followed) {
        // The target state is captured before the request: a followed user triggers unfollowUser
        // and isfollow 0, and an unfollowed user triggers followUser and isfollow 1.
        final int isfollow = user.isFollowed() ? 0 : 1;
        subscribe(user.isFollowed() ? ApiClient.getInstance().unfollowUser(user.uid)
                : ApiClient.getInstance().followUser(user.uid),
            new Action1<EmptyResponse>() {
              @Override
              public void call(EmptyResponse emptyResponse) {
                emptyResponse.assertSuccessful();
                // Local state and the cache change only after the server reports success, so a
                // failed request leaves the row as it was.
                user.isfollow = isfollow;
                adapter.refreshUser(user);
                if (user.isFollowed()) {
                  UserInfoCache.addFollowed(user);
                } else {
                  UserInfoCache.removeFollowed(user);
                }
              }
            },
            new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
              }
            });
      } else {
        startActivity(UserPageActivity.createIntentForUser(OtherFollowActivity.this, user));
      }
    }
  }
}
