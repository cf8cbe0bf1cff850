/*
 * Binds an agent's image or document message to a chat bubble. A downloadable-file processor reads
 * the file fields from the message bundle and calls back into this holder as the load status
 * changes, swapping the status icon and the spoken click action on the image view. Images are
 * loaded from local file paths through Picasso, preferring the preview over the full file, while
 * documents get a fixed icon per file type. After each bind, the image view's content description
 * is rebuilt from the agent's nickname, the file kind and any caption text.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.agent;

import static com.evdedex.infra.messaging_ui.utils.AccessbilityUtilsKt.clearAccessibilityClass;
import static com.evdedex.infra.messaging_ui.utils.AccessbilityUtilsKt.setAccessibilityClickAction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evdedex.infra.database.tables.FilesTable.LoadStatus;
import com.evdedex.infra.messaging_ui.R;
import com.evdedex.infra.messaging_ui.utils.AccessbilityUtilsKt;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.base.ParticipantFileViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.utils.AmsDownloadableFileViewProcessor;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.utils.ImageUtils;
import com.evdedex.infra.model.Message;
import com.evdedex.infra.utils.PicassoUtils;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.model.MessagingChatMessage.MessageType;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class AmsAgentFileViewHolder extends AmsAgentViewHolder implements ParticipantFileViewHolder {

    /**
     * Shows the loaded picture or the document icon, and also carries the click handlers and the
     * content description read by screen readers.
     */
    private final ImageView mMessageImageView;

    /**
     * Fixed at construction: AGENT_DOCUMENT sends every bind down the document path, and any other
     * type down the image path.
     */
    private final MessageType mMessageType;

    private final AmsDownloadableFileViewProcessor mDownloadableFileViewProcessor;

    /**
     * Overlay showing the download icon or progress, hidden once the file is complete.
     */
    private final ImageView mFileStatusView;

    public AmsAgentFileViewHolder(View root, MessageType messageType) {
        super(root);
        mMessageType = messageType;

        // Get the image view
        mMessageImageView = root.findViewById(R.id.lpui_message_image);
        mFileStatusView = root.findViewById(R.id.lpui_message_status_image);

        setAccessibilityClickAction(mMessageImageView, R.string.lp_accessibility_action_download);
        clearAccessibilityClass(mMessageImageView);

        // The anonymous subclass ties each load-status state to this holder's views, so the status
        // overlay and the announced action follow the file's current state.
        mDownloadableFileViewProcessor = new AmsDownloadableFileViewProcessor(root, messageType) {

            @Override
            protected void onNotStartedAction() {
                stopAnimation();
                mFileStatusView.setVisibility(View.VISIBLE);
                mFileStatusView.setImageResource(R.drawable.lpmessaging_ui_image_download);
                setAccessibilityClickAction(AmsAgentFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_download);
            }

            @Override
            protected void onCompletedAction() {
                stopAnimation();
                // INVISIBLE rather than GONE keeps the overlay's space in the layout.
                mFileStatusView.setVisibility(View.INVISIBLE);
                setAccessibilityClickAction(AmsAgentFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_open);
            }

            @Override
            protected void onRequestingUrlAction() {
                mFileStatusView.setVisibility(View.VISIBLE);
                // Progress started here is stopped by stopAnimation in the not-started and
                // completed states.
                startProgressBar();
                setAccessibilityClickAction(AmsAgentFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_download);
            }
        };
    }

    @Override
    public void applyChanges(Bundle bundle, Message message) {
        super.applyChanges(bundle, message);
        // The processor must read the bundle first, because its mFullFile, mPreviewImage and load
        // status are read right after.
        mDownloadableFileViewProcessor.applyChanges(bundle);

        String fullFile = mDownloadableFileViewProcessor.mFullFile; // Get the full resolution image
        String previewImage = mDownloadableFileViewProcessor.mPreviewImage; // Get the preview image
        LoadStatus loadStatus = mDownloadableFileViewProcessor.getLoadStatus();

        // Documents keep the icon set by setMessageContent; only images are reloaded on this path.
        if (mMessageType != MessageType.AGENT_DOCUMENT) {
            setupAsImage(fullFile, previewImage, loadStatus);
        }

        // Runs last so the description reflects the caption and file data just bound.
        updateContentDescription();
    }

    @Override
    public void setMessageText(String text) {
        super.setMessageText(text);
        // A bubble without a caption hides the text view so it takes no space.
        if (TextUtils.isEmpty(text)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    // region mMessageImageView Accessibility ContentDescription
    @Override
    public void updateContentDescription() {
        if (mMessageType == MessageType.AGENT_DOCUMENT) {
            String fileType = mDownloadableFileViewProcessor.mFileType;
            // With no file type known, the previous description is left unchanged.
            if (!(TextUtils.isEmpty(fileType))) {
                updateContentDescriptionForDocument(FileSharingType.getFileTypeFromExtension(fileType.toLowerCase()));
            }
        } else {
            updateContentDescriptionForImage();
        }
    }
    // endregion

    @Override
    public void recycle() {
        super.recycle();
        // Release all references
        mMessageImageView.setImageDrawable(null);
        setOnImageClickListener(null);
        setOnImageLongClickListener(null);
    }

    @Override
    public void setOnImageClickListener(View.OnClickListener listener) {
        // The listener setters are guarded against a null image view, which findViewById returns
        // if the layout lacks lpui_message_image.
        if (mMessageImageView != null) {
            mMessageImageView.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnImageLongClickListener(View.OnLongClickListener listener) {
        if (mMessageImageView != null) {
            mMessageImageView.setOnLongClickListener(listener);
        }
    }

    @Override
    public AmsDownloadableFileViewProcessor getFileProcessor() {
        return mDownloadableFileViewProcessor;
    }

    @Override
    public void setMessageContent(String fullImage, String previewImage, LoadStatus loadStatus, String fileType) {
        // Unlike applyChanges, this path also handles documents, setting the type icon and
        // file-type description.
        if (mMessageType == MessageType.AGENT_DOCUMENT) {
            setupAsDocument(fullImage, previewImage, loadStatus, fileType);
        } else {
            setupAsImage(fullImage, previewImage, loadStatus);
        }
    }

    private void setupAsImage(String fullImage, String previewImage, LoadStatus loadStatus) {

        // The preview wins over the full file. A preview means the download flow, a full file
        // alone means the upload flow, and neither means PREVIEW_ERROR with the broken-image icon;
        // for example, an empty preview with a full file set picks the upload flow.
        if (!TextUtils.isEmpty(previewImage)) {
            setImageContent(Uri.parse(previewImage)); // Get the preview image
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(loadStatus);
        } else {
            if (!TextUtils.isEmpty(fullImage)) {
                setImageContent(Uri.parse(fullImage)); // Get the full resolution image
                mDownloadableFileViewProcessor.applyLoadStatusForUploadFlow(loadStatus);
            } else {
                mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(LoadStatus.PREVIEW_ERROR);
                mMessageImageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken);
            }
        }
    }

    private void setImageContent(Uri image) {
        final Context context = itemView.getContext();
        // Only the path part of the URI is used, as a local file that Picasso loads from disk.
        File imageFromNetwork = new File(image.getPath());
        // Load the bitmap into the image view.
        RequestCreator requestCreator = PicassoUtils.get(context).load(imageFromNetwork);

        // The placeholder shows until the file is decoded, and the error drawable replaces it if
        // loading fails.
        Drawable placeHolder = ImageUtils.getImagePlaceHolder(context);
        if (placeHolder != null) {
            requestCreator.placeholder(placeHolder);
        }

        // fit() waits for the view's measured size and resizes to it, and centerCrop() fills that
        // size, cropping the overflow.
        requestCreator
                .error(R.drawable.lp_messaging_ui_icon_image_broken)
                .centerCrop()
                .fit()
                .into(mMessageImageView);
    }

    // region mMessageImageView Accessibility ContentDescription

    /**
     * Override this method to change the content description.
     * By default, it will append the getContentDescriptionEnding()
     */
    public void updateContentDescriptionForImage() {
        // When getContext() returns null the description is not updated.
        Context context = getContext();
        if (context != null) {
            String agentAccessibility = context.getString(R.string.lp_accessibility_agent);
            String imageAccessibility = context.getString(R.string.lp_accessibility_image);

            StringBuilder contentDescription = new StringBuilder();
            // The result reads like "<agent> <nickname>: <image>, <caption>, <ending>", with the
            // caption part added only when the bubble has text.
            contentDescription.append(agentAccessibility + " ");
            contentDescription.append(getNickName() + ": ");
            contentDescription.append(imageAccessibility + ", ");

            String messageText = mMessageTextView.getText().toString();

            if (!TextUtils.isEmpty(messageText)) {
                //add the message text if the bubble contains any
                contentDescription.append(messageText + ", ");
            }

            contentDescription.append(getContentDescriptionEnding());
            mMessageImageView.setContentDescription(contentDescription.toString());
        }
    }
    // endregion

    private void setupAsDocument(String fullImage, String previewImage, LoadStatus loadStatus, String fileType) {
        // fileType must be non-null; it is lower-cased before lookup, so "PDF" and "pdf" map to
        // the same type.
        FileSharingType type = FileSharingType.getFileTypeFromExtension(fileType.toLowerCase());
        setFileIcon(type);
        updateContentDescriptionForDocument(type);
        // This uses the same preview, full-file or neither choice as setupAsImage, but only the
        // load status is applied and the icon stays the type icon.
        if (!TextUtils.isEmpty(previewImage)) {
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(loadStatus);
        } else if (!TextUtils.isEmpty(fullImage)) {
            mDownloadableFileViewProcessor.applyLoadStatusForUploadFlow(loadStatus);
        } else {
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(LoadStatus.PREVIEW_ERROR);
        }
    }


    /**
     * Override this method to change the content description.
     * By default, it will append the getContentDescriptionEnding()
     */
    public void updateContentDescriptionForDocument(FileSharingType type) {
        Context context = getContext();
        if (context != null) {
            String agentAccessibility = context.getString(R.string.lp_accessibility_agent);
            String documentAccessibility = context.getString(R.string.lp_accessibility_document);

            String specificFileAccessibility = AccessbilityUtilsKt.getAccessibilityNameForFileType(context, type);
            StringBuilder contentDescription = new StringBuilder();
            contentDescription.append(agentAccessibility + " ");
            contentDescription.append(getNickName() + ": ");
            contentDescription.append(specificFileAccessibility + ", ");
            contentDescription.append(documentAccessibility + ", ");

            String messageText = mMessageTextView.getText().toString();

            if (!TextUtils.isEmpty(messageText)) {
                //add the message text if the bubble contains any
                contentDescription.append(messageText + ", ");
            }

            contentDescription.append(getContentDescriptionEnding());
            mMessageImageView.setContentDescription(contentDescription.toString());
        }
    }

    // region File Icon
    public void setFileIcon(FileSharingType type) {
        int resId;
        // type must be non-null, since switching on a null enum throws.
        switch (type) {
            case PDF:
                resId = R.drawable.lp_pdf_thumbnail;
                break;
            case DOCX:
                resId = R.drawable.lp_docx_thumbnail;
                break;
            case XLSX:
                resId = R.drawable.lp_xlsx_thumbnail;
                break;
            case PPTX:
                resId = R.drawable.lp_pptx_thumbnail;
                break;
            // Any type without its own thumbnail falls back to the broken-image icon.
            default:
                resId = R.drawable.lp_messaging_ui_icon_image_broken;
                break;

        }
        mMessageImageView.setImageResource(resId);
    }
    // endregion
}
