/*
 * Renders each user in a shared list as a card showing contact details, a type badge, a status
 * badge and the action buttons that fit that user, and lets the signed-in session approve,
 * suspend, activate or delete accounts. Each action shows a confirmation dialog, then posts to the
 * backend through DSCall. On success it changes the same User object the list holds, redraws or
 * removes the row, and tells the optional action listener. Profile photos are fetched as base64
 * text, cropped to a circle and shown in place. The ImageView tag records which URL the view is
 * waiting for, so a late reply never lands on a reused card.
 */
package adaptors;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beans.DSParams;

import com.dormenex.properties.comeinskarpconsultproperties.UserListingActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.Arrays;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    /**
     * The caller's list, held by reference rather than copied; deleteUser removes entries from it
     * directly, so the caller sees those removals too.
     */
    private List<UserListingActivity.User> userList;
    /**
     * Optional; while null, tapping a card does nothing.
     */
    private OnItemClickListener listener;
    /**
     * Optional; called after each successful approve, status change or delete, so the host can
     * react, for example by refreshing counts.
     */
    private OnUserActionListener actionListener;
    /**
     * Used for colours, toasts, dialogs and DSCall requests, so it must be a context that can show
     * dialogs, such as an activity.
     */
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(UserListingActivity.User user);
    }

    public interface OnUserActionListener {
        void onUserStatusChanged();
    }

    public UserAdapter(List<UserListingActivity.User> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnUserActionListener(OnUserActionListener listener) {
        this.actionListener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the card the parent's layout params
        // while leaving the RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_card, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        // Card views are recycled, so each field this method touches must be set on every path, or
        // values from the previously bound user remain visible.
        UserListingActivity.User user = userList.get(position);

        // Set user information
        holder.userName.setText(user.getFullName());
        holder.userEmail.setText(user.getEmail());
        holder.userEmailDetail.setText(user.getEmail());
        holder.userMobile.setText(user.getMobile());
        holder.userId.setText("ID: " + user.getId());
        holder.userRegistrationDate.setText("Registered: " + user.getRegistrationDate());

        // Set user type badge
        if ("SELLER".equals(user.getUserType())) {
            holder.userTypeBadge.setText("PROFESSIONAL");
            holder.userTypeBadge.setBackgroundResource(R.drawable.badge_seller);
            holder.userTypeBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.userTypeBadge.setCompoundDrawablePadding(8);
        } else {
            holder.userTypeBadge.setText("CUSTOMER");
            holder.userTypeBadge.setBackgroundResource(R.drawable.badge_buyer);
            holder.userTypeBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.userTypeBadge.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Set status badge
        if ("ACTIVE".equals(user.getStatus())) {
            holder.statusBadge.setText("ACTIVE");
            holder.statusBadge.setBackgroundResource(R.drawable.badge_active);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));

            if ("SELLER".equals(user.getUserType())) {
                // Check if professional is approved
                if (user.isProfessionalApproved()) {
                    holder.statusBadge.setText("APPROVED");
                    holder.statusBadge.setBackgroundResource(R.drawable.badge_approved);
                } else {
                    holder.statusBadge.setText("PENDING");
                    holder.statusBadge.setBackgroundResource(R.drawable.badge_pending);
                }
            }
        } else if ("SUSPENDED".equals(user.getStatus())) {
            holder.statusBadge.setText("SUSPENDED");
            holder.statusBadge.setBackgroundResource(R.drawable.badge_inactive);
        } else if ("INACTIVE".equals(user.getStatus())) {
            holder.statusBadge.setText("INACTIVE");
            holder.statusBadge.setBackgroundResource(R.drawable.badge_inactive);
        }

        // Hide/show approve button based on user type and status
        if ("SELLER".equals(user.getUserType()) && !user.isProfessionalApproved()) {
            holder.approveButton.setVisibility(View.VISIBLE);
            holder.suspendButton.setVisibility(View.GONE);
            holder.activateButton.setVisibility(View.GONE);
        } else {
            holder.approveButton.setVisibility(View.GONE);

            // Show appropriate action button based on user status
            if ("ACTIVE".equals(user.getStatus())) {
                holder.suspendButton.setVisibility(View.VISIBLE);
                holder.activateButton.setVisibility(View.GONE);
            } else if ("SUSPENDED".equals(user.getStatus()) || "INACTIVE".equals(user.getStatus())) {
                holder.suspendButton.setVisibility(View.GONE);
                holder.activateButton.setVisibility(View.VISIBLE);
            } else {
                holder.suspendButton.setVisibility(View.VISIBLE);
                holder.activateButton.setVisibility(View.GONE);
            }
        }

        // Set click listeners
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(user);
            }
        });

        holder.viewProfileButton.setOnClickListener(v -> {
            showUserDetails(user);
        });

        holder.editButton.setOnClickListener(v -> {
            showEditUserDialog(user);
        });

        holder.messageButton.setOnClickListener(v -> {
            showMessageDialog(user);
        });

        holder.moreOptions.setOnClickListener(v -> {
            showPopupMenu(v, user);
        });

        // The position is read when the button is clicked, not at bind time, because rows may have
        // moved since then; it is later passed to notifyItemChanged once the request succeeds.
        holder.approveButton.setOnClickListener(v -> {
            approveProfessional(user, holder.getAdapterPosition());
        });

        holder.suspendButton.setOnClickListener(v -> {
            suspendUser(user, holder.getAdapterPosition());
        });

        holder.activateButton.setOnClickListener(v -> {
            activateUser(user, holder.getAdapterPosition());
        });

        // Runs last; refreshBanner retags the image view, so a photo reply still pending for this
        // card's previous user is ignored.
        refreshBanner(context, holder.userPhoto, user.getPhotoUrl());
    }

    /**
     * Builds one multi-line message; seller-only registration fields are appended only when the
     * type is exactly SELLER.
     */
    private void showUserDetails(UserListingActivity.User user) {
        String details = "Name: " + user.getFullName() + "\n" +
                "Email: " + user.getEmail() + "\n" +
                "Mobile: " + user.getMobile() + "\n" +
                "Type: " + user.getUserType() + "\n" +
                "Status: " + user.getStatus() + "\n" +
                "Registered: " + user.getRegistrationDate();

        if ("SELLER".equals(user.getUserType())) {
            details += "\nProfessional Reg #: " + user.getProfessionalRegNumber() +
                    "\nCity/Region: " + user.getProfessionalCityRegion() +
                    "\nApproved: " + (user.isProfessionalApproved() ? "Yes" : "No");
        }

        new MaterialAlertDialogBuilder(context)
                .setTitle("User Profile")
                .setMessage(details)
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * Shows only a short toast naming the user; no dialog or request is made.
     */
    private void showEditUserDialog(UserListingActivity.User user) {
        Toast.makeText(context, "Edit user: " + user.getFullName(), Toast.LENGTH_SHORT).show();
    }

    private void showMessageDialog(UserListingActivity.User user) {
        Toast.makeText(context, "Message to: " + user.getFullName(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Menu items keep the visibility from the menu resource unless changed below, and the chosen
     * action finds the row with indexOf when the item is picked.
     */
    private void showPopupMenu(View view, UserListingActivity.User user) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.user_card_menu, popupMenu.getMenu());

        // Show/hide menu items based on user type
        if ("SELLER".equals(user.getUserType())) {
            if (!user.isProfessionalApproved()) {
                popupMenu.getMenu().findItem(R.id.action_approve).setVisible(true);
            }

            // Add certificate view option
            popupMenu.getMenu().findItem(R.id.action_view_certificate).setVisible(true);
        }

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_approve) {
                // indexOf matches with User.equals, which is object identity unless User overrides
                // it.
                approveProfessional(user, userList.indexOf(user));
                return true;
            } else if (itemId == R.id.action_suspend) {
                suspendUser(user, userList.indexOf(user));
                return true;
            } else if (itemId == R.id.action_activate) {
                activateUser(user, userList.indexOf(user));
                return true;
            } else if (itemId == R.id.action_view_certificate) {
                viewProfessionalCertificate(user);
                return true;
            } else if (itemId == R.id.action_delete) {
                deleteUser(user);
                return true;
            }
            return false;
        });

        popupMenu.show();
    }

    private void approveProfessional(UserListingActivity.User user, int position) {
        // The admin check runs before the dialog, so a non-admin gets only a toast and never sees
        // the confirmation.
        if (!StaticCoreVariables.session.getAdmin()) {
            Toast.makeText(context, "Not allowed to approve an account!", Toast.LENGTH_SHORT).show();
            return;
        }

        new MaterialAlertDialogBuilder(context)
                .setTitle("Approve Professional")
                .setMessage("Are you sure you want to approve " + user.getFullName() + " as a verified professional?")
                .setPositiveButton("Approve", (dialog, which) -> {
                    showLoading(true);

                    String url = StaticCoreVariables.BACKEND_URL + "/consult/approveProfessional";
                    List<DSParams> params = Arrays.asList(
                            new DSParams("userId", user.getId()),
                            new DSParams("status", "APPROVED")
                    );

                    // The request runs only after the user confirms; the row position was fixed
                    // when the action was started.
                    new DSCall<>().postData(context, url, new DSCallBack() {
                        @Override
                        public Object onError(Exception e) {
                            showLoading(false);
                            Toast.makeText(context, "Error approving user: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            return null;
                        }

                        @Override
                        public Object execute(String result) {
                            showLoading(false);
                            Toast.makeText(context, "Professional approved successfully!", Toast.LENGTH_LONG).show();

                            // Update user in the list
                            user.setProfessionalApproved(true);
                            user.setStatus("ACTIVE");
                            notifyItemChanged(position);

                            if (actionListener != null) {
                                actionListener.onUserStatusChanged();
                            }

                            return null;
                        }
                    }, params);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Only confirms; the admin check happens in updateUserStatus after the user presses Suspend.
     */
    private void suspendUser(UserListingActivity.User user, int position) {
        new MaterialAlertDialogBuilder(context)
                .setTitle("Suspend User")
                .setMessage("Are you sure you want to suspend " + user.getFullName() + "'s account?")
                .setPositiveButton("Suspend", (dialog, which) -> {
                    updateUserStatus(user, position, "SUSPENDED");
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void activateUser(UserListingActivity.User user, int position) {
        new MaterialAlertDialogBuilder(context)
                .setTitle("Activate User")
                .setMessage("Are you sure you want to activate " + user.getFullName() + "'s account?")
                .setPositiveButton("Activate", (dialog, which) -> {
                    updateUserStatus(user, position, "ACTIVE");
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Used by both suspend and activate. It posts to the approval endpoint with the new status as
     * the status parameter, and afterwards changes only the status, never the approval flag.
     */
    private void updateUserStatus(UserListingActivity.User user, int position, String newStatus) {
        if (!StaticCoreVariables.session.getAdmin()) {
            Toast.makeText(context, "Not allowed to update user status!", Toast.LENGTH_SHORT).show();
            return;
        }

        showLoading(true);

        String url = StaticCoreVariables.BACKEND_URL + "/consult/approveProfessional";
        List<DSParams> params = Arrays.asList(
                new DSParams("userId", user.getId()),
                new DSParams("status", newStatus)
        );

        // Shares the loading and error handling of approveProfessional, but the success toast
        // names the new status, for example "User status updated to SUSPENDED".
        new DSCall<>().postData(context, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                showLoading(false);
                Toast.makeText(context, "Error updating status: " + e.getMessage(), Toast.LENGTH_LONG).show();
                return null;
            }

            @Override
            public Object execute(String result) {
                showLoading(false);
                Toast.makeText(context, "User status updated to " + newStatus, Toast.LENGTH_LONG).show();

                // Update user in the list
                user.setStatus(newStatus);
                // The redraw sets the buttons again: SUSPENDED shows activate and ACTIVE shows
                // suspend, unless the user is an unapproved seller.
                notifyItemChanged(position);

                if (actionListener != null) {
                    actionListener.onUserStatusChanged();
                }

                return null;
            }
        }, params);
    }

    /**
     * Uses the platform AlertDialog builder rather than the Material one, so its styling can
     * differ from the other dialogs.
     */
    private void viewProfessionalCertificate(UserListingActivity.User user) {
        new AlertDialog.Builder(context)
                .setTitle("Professional Certificate")
                .setMessage("Registration Number: " + user.getProfessionalRegNumber() + "\n" +
                        "City/Region: " + user.getProfessionalCityRegion() + "\n" +
                        "Status: " + (user.isProfessionalApproved() ? "Approved" : "Pending Approval"))
                .setPositiveButton("Close", null)
                .show();
    }

    /**
     * No admin check is made here; the only gate is the confirmation dialog.
     */
    private void deleteUser(UserListingActivity.User user) {
        new MaterialAlertDialogBuilder(context)
                .setTitle("Delete User")
                .setMessage("Are you sure you want to delete " + user.getFullName() + "'s account? This action cannot be undone.")
                .setPositiveButton("Delete", (dialog, which) -> {
                    showLoading(true);

                    String url = StaticCoreVariables.BACKEND_URL + "/consult/deleteUser";
                    List<DSParams> params = Arrays.asList(
                            new DSParams("userId", user.getId())
                    );

                    new DSCall<>().postData(context, url, new DSCallBack() {
                        @Override
                        public Object onError(Exception e) {
                            showLoading(false);
                            Toast.makeText(context, "Error deleting user: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            return null;
                        }

                        @Override
                        public Object execute(String result) {
                            showLoading(false);
                            Toast.makeText(context, "User deleted successfully!", Toast.LENGTH_LONG).show();

                            // Remove user from list
                            int position = userList.indexOf(user);
                            userList.remove(position);
                            notifyItemRemoved(position);

                            if (actionListener != null) {
                                actionListener.onUserStatusChanged();
                            }

                            return null;
                        }
                    }, params);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so removals made by deleteUser are reflected at once.
        return userList.size();
    }

    /**
     * Looks up every child view once per inflated card, so binding only sets values and never
     * searches the layout.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView userName, userEmail, userEmailDetail, userMobile, userId, userRegistrationDate;
        TextView userTypeBadge, statusBadge;
        ImageView userPhoto, moreOptions;
        MaterialButton viewProfileButton, editButton, messageButton;
        MaterialButton approveButton, suspendButton, activateButton;

        UserViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.userName);
            userEmail = itemView.findViewById(R.id.userEmail);
            userEmailDetail = itemView.findViewById(R.id.userEmailDetail);
            userMobile = itemView.findViewById(R.id.userMobile);
            userId = itemView.findViewById(R.id.userId);
            userRegistrationDate = itemView.findViewById(R.id.userRegistrationDate);
            userTypeBadge = itemView.findViewById(R.id.userTypeBadge);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            userPhoto = itemView.findViewById(R.id.userPhoto);
            moreOptions = itemView.findViewById(R.id.moreOptions);
            viewProfileButton = itemView.findViewById(R.id.viewProfileButton);
            editButton = itemView.findViewById(R.id.editButton);
            messageButton = itemView.findViewById(R.id.messageButton);
            approveButton = itemView.findViewById(R.id.approveButton);
            suspendButton = itemView.findViewById(R.id.suspendButton);
            activateButton = itemView.findViewById(R.id.activateButton);
        }
    }

    // Loads the profile photo (base64 payload) into the view, falling back to the default icon.
    // The view is tagged with the URL, so an answer arriving after it was rebound is dropped.
    private void refreshBanner(Context context, ImageView profileImageView, String url) {
        // The tag is set even when the URL is null or empty, so any reply still pending for this
        // view's earlier URL no longer matches and is dropped.
        profileImageView.setTag(url);
        if (url != null && !url.isEmpty()) {
            new DSCall<>().getData(context, url, new DSCallBack() {
                @Override
                public Object onError(Exception error) {
                    // Posted to the main looper because views may only be changed on the UI
                    // thread, and this code does not assume which thread the callback uses.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // url.equals is used rather than comparing the tag to url, so a null tag
                        // simply fails the match.
                        if (url.equals(profileImageView.getTag())) {
                            profileImageView.setImageResource(R.drawable.ic_profile);
                        }
                    });
                    return null;
                }

                @Override
                public Object execute(String response) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (!url.equals(profileImageView.getTag())) {
                            return;
                        }
                        // An empty or null reply is treated as having no photo and shows the
                        // default icon.
                        if (response != null && !response.isEmpty()) {
                            updateImageViewWithBase64(response, profileImageView);
                        } else {
                            profileImageView.setImageResource(R.drawable.ic_profile);
                        }
                    });
                    return null;
                }
            });
        } else {
            profileImageView.setImageResource(R.drawable.ic_profile);
        }
    }

    /**
     * Any failure while decoding, such as text that is not valid base64, ends in the catch and
     * shows the default icon, so a bad payload never leaves the view empty.
     */
    private void updateImageViewWithBase64(String base64Image, ImageView imageView) {
        try {
            // Removes a data-URI header, for example "data:image/png;base64,QUJD" becomes "QUJD".
            // split keeps only the text between the first and second comma.
            if (base64Image.contains(",")) {
                base64Image = base64Image.split(",")[1];
            }

            byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not an image,
            // which is why the null check follows.
            Bitmap decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            if (decodedBitmap != null) {
                Bitmap circularBitmap = getCircularBitmap(decodedBitmap);
                imageView.setImageBitmap(circularBitmap);
            } else {
                imageView.setImageResource(R.drawable.ic_profile);
            }
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.ic_profile);
        }
    }

    /**
     * Centre-crops to a square and then masks it to a circle. For a 300x200 bitmap, size is 200, x
     * is (300-200)/2 = 50 and y is 0, so the middle 200x200 square is kept.
     */
    private Bitmap getCircularBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int size = Math.min(width, height);

        int x = (width - size) / 2;
        int y = (height - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);

        // ARGB_8888 has an alpha channel, so the corners outside the circle stay transparent.
        Bitmap circularBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circularBitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);

        float radius = size / 2f;
        // The opaque circle drawn first acts as the mask for the next draw.
        canvas.drawCircle(radius, radius, radius, paint);

        // SRC_IN keeps the photo's pixels only where the destination is already opaque, which is
        // inside the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(squaredBitmap, 0, 0, paint);

        // createBitmap can return the source bitmap itself when the crop covers all of it, as a
        // square input does, so recycling it then would destroy the caller's bitmap.
        if (squaredBitmap != bitmap) {
            squaredBitmap.recycle();
        }

        return circularBitmap;
    }

    private void showLoading(boolean show) {
    }
}
