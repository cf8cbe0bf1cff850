/*
 * Binds a bot-sent file message to a chat row, drawing it as an image or a document depending on
 * the message type fixed at construction. applyChanges hands the update bundle to a
 * downloadable-file processor, then reads back its preview URL, full URL and load status.
 * setMessageContent takes the same inputs directly, picks the image or document path, and feeds
 * the status into the processor's download or upload flow. The processor's three overridden hooks
 * switch the status overlay, the progress animation and the accessibility click label between
 * download and open. Content descriptions are rebuilt from the bot label, nickname, file kind,
 * caption text and a common ending.
 */
package com.evdedex.infra.messaging_ui.view.adapter.viewholder.bot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.messaging_ui.R;
import com.evdedex.infra.messaging_ui.utils.AccessbilityUtilsKt;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.base.ParticipantFileViewHolder;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.utils.AmsDownloadableFileViewProcessor;
import com.evdedex.infra.messaging_ui.view.adapter.viewholder.utils.ImageUtils;
import com.evdedex.infra.model.Message;
import com.evdedex.infra.utils.PicassoUtils;
import com.evdedex.messaging.background.filesharing.FileSharingType;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class AmsBotFileViewHolder extends AmsBotViewHolder implements ParticipantFileViewHolder {

    /**
     * Shows the picture or document thumbnail, receives the click and long-click listeners, and
     * carries the spoken content description.
     */
    private final ImageView mMessageImageView;
    /**
     * Overlay for the download icon or progress indicator; only the processor hooks below change
     * its visibility.
     */
    private final ImageView mFileStatusView;
    private final AmsDownloadableFileViewProcessor mDownloadableFileViewProcessor;
    /**
     * Fixed for the holder's lifetime: BOT_DOCUMENT selects the document path, and any other value
     * selects the image path.
     */
    private final MessagingChatMessage.MessageType mMessageType;

    public AmsBotFileViewHolder(View view, MessagingChatMessage.MessageType messageType) {
        super(view);
        mMessageType = messageType;
        mMessageImageView = itemView.findViewById(R.id.lpui_message_image);
        mFileStatusView = itemView.findViewById(R.id.lpui_message_status_image);
        // The click action starts as "download" and changes to "open" only when onCompletedAction
        // runs.
        AccessbilityUtilsKt.setAccessibilityClickAction(mMessageImageView, R.string.lp_accessibility_action_download);
        AccessbilityUtilsKt.clearAccessibilityClass(mMessageImageView);
        // Each hook resets the click action, so the label always matches the last state the
        // processor reported.
        mDownloadableFileViewProcessor = new AmsDownloadableFileViewProcessor(view, messageType) {
            @Override
            protected void onRequestingUrlAction() {
                mFileStatusView.setVisibility(View.VISIBLE);
                startProgressBar();
                AccessbilityUtilsKt.setAccessibilityClickAction(AmsBotFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_download);
            }

            @Override
            protected void onCompletedAction() {
                // INVISIBLE rather than GONE keeps the overlay's space in the layout, so the
                // bubble does not shift when a load finishes.
                stopAnimation();
                mFileStatusView.setVisibility(View.INVISIBLE);
                AccessbilityUtilsKt.setAccessibilityClickAction(AmsBotFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_open);
            }

            @Override
            protected void onNotStartedAction() {
                // Shows the static download icon in place of the progress animation, inviting the
                // user to start the download.
                stopAnimation();
                mFileStatusView.setVisibility(View.VISIBLE);
                mFileStatusView.setImageResource(R.drawable.lpmessaging_ui_image_download);
                AccessbilityUtilsKt.setAccessibilityClickAction(AmsBotFileViewHolder.this.mMessageImageView, R.string.lp_accessibility_action_download);
            }
        };
    }

    @Override
    public void applyChanges(Bundle bundle, Message message) {
        super.applyChanges(bundle, message);

        // The processor consumes the same bundle first, so the URLs and status read next reflect
        // this update.
        mDownloadableFileViewProcessor.applyChanges(bundle);
        String previewUrl = mDownloadableFileViewProcessor.mPreviewImage;
        String fullUrl = mDownloadableFileViewProcessor.mFullFile;
        FilesTable.LoadStatus status = mDownloadableFileViewProcessor.getLoadStatus();

        // Only images are redrawn here; a document's icon is set only through setMessageContent,
        // because this path has no mime value to pass.
        if (mMessageType != MessagingChatMessage.MessageType.BOT_DOCUMENT) {
            setupAsImage(fullUrl, previewUrl, status);
        }

        // Runs last so the description includes any caption that the super call changed.
        updateContentDescription();
    }


    @Override
    public void setMessageText(String messageText) {
        super.setMessageText(messageText);
        // An empty or null caption removes the text row from layout, so an image-only bubble
        // reserves no space for it.
        if (TextUtils.isEmpty(messageText)) {
            mMessageTextView.setVisibility(View.GONE);

        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void updateContentDescription() {
        if (mMessageType == MessagingChatMessage.MessageType.BOT_DOCUMENT) {
            // If the processor has no file type, the document description is left unchanged. The
            // type is lowercased before lookup, so "PDF" and "pdf" give the same result.
            String fileExt = mDownloadableFileViewProcessor.mFileType;
            if (!TextUtils.isEmpty(fileExt)) {
                FileSharingType fileType = FileSharingType.getFileTypeFromExtension(fileExt.toLowerCase());
                updateContentDescriptionForDocument(fileType);
            }
        } else
            updateContentDescriptionForImage();
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clearing the drawable and both listeners stops a reused row from briefly showing the
        // previous file or firing its handlers.
        mMessageImageView.setImageDrawable(null);
        setOnImageClickListener(null);
        setOnImageLongClickListener(null);
    }

    @Override
    public void setOnImageClickListener(View.OnClickListener l) {
        if (mMessageImageView != null) {
            mMessageImageView.setOnClickListener(l);
        }
    }

    @Override
    public void setOnImageLongClickListener(View.OnLongClickListener l) {
        if (mMessageImageView != null) {
            mMessageImageView.setOnLongClickListener(l);
        }
    }

    @Override
    public AmsDownloadableFileViewProcessor getFileProcessor() {
        return mDownloadableFileViewProcessor;
    }

    @Override
    public void setMessageContent(String fullUrl, String previewUrl, FilesTable.LoadStatus loadStatus, String mime) {

        // Only BOT_DOCUMENT goes to the document path; every other type is treated as an image.
        if (mMessageType == MessagingChatMessage.MessageType.BOT_DOCUMENT) {
            setupAsDocument(fullUrl, previewUrl, loadStatus, mime);

        } else {
            setupAsImage(fullUrl, previewUrl, loadStatus);
        }
    }

    private void setupAsImage(String fullUrl, String previewUrl, FilesTable.LoadStatus loadStatus) {
        // The preview is preferred. Example: preview "" and full "/f/a.jpg" loads a.jpg and uses
        // the upload flow. If both are empty, the status is forced to PREVIEW_ERROR and the
        // broken-image icon is shown.
        if (!TextUtils.isEmpty(previewUrl)) {
            Uri previewUri = Uri.parse(previewUrl);
            setImageContent(previewUri);
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(loadStatus);

        } else if (!TextUtils.isEmpty(fullUrl)) {
            Uri fullUri = Uri.parse(fullUrl);
            setImageContent(fullUri);
            mDownloadableFileViewProcessor.applyLoadStatusForUploadFlow(loadStatus);

        } else {
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(FilesTable.LoadStatus.PREVIEW_ERROR);
            mMessageImageView.setImageResource(R.drawable.lp_messaging_ui_icon_image_broken);
        }
    }

    private void setImageContent(Uri uri) {
        Context context = itemView.getContext();
        // Only the URI's path is used, as a local File, so these URLs must point at files on the
        // device; Picasso shows the broken icon if loading fails.
        RequestCreator requestCreator = PicassoUtils.get(context)
                .load(new File(uri.getPath()))
                .error(R.drawable.lp_messaging_ui_icon_image_broken);
        Drawable imagePlaceHolder = ImageUtils.getImagePlaceHolder(context);
        // A placeholder is attached only when the helper returns one; otherwise the view stays
        // blank until the image loads.
        if (imagePlaceHolder != null) {
            requestCreator.placeholder(imagePlaceHolder);
        }
        // fit() waits for the view's measured size, and centerCrop() fills that size by cropping
        // the overflow.
        requestCreator.centerCrop().fit().into(mMessageImageView);
    }

    public void updateContentDescriptionForImage() {
        Context context = getContext();
        if (context != null) {

            String bot = context.getString(R.string.lp_accessibility_bot);
            String image = context.getString(R.string.lp_accessibility_image);
            // Result shape: "<bot> <nick>: <image>, <caption>, <ending>", with the caption segment
            // dropped when the caption is empty.
            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(bot + " ");
            textBuilder.append(getNickName() + ": ");
            textBuilder.append(image + ", ");

            // The caption is read from the text view, so setMessageText must already have run for
            // the description to be current.
            String messageText = mMessageTextView.getText().toString();
            if (!TextUtils.isEmpty(messageText)) {
                textBuilder.append(messageText + ", ");
            }
            textBuilder.append(getContentDescriptionEnding());
            mMessageImageView.setContentDescription(textBuilder.toString());
        }
    }


    private void setupAsDocument(String fullUrl, String previewUrl, FilesTable.LoadStatus loadStatus, String mime) {

        // mime must be non-null here, since toLowerCase is called on it; its lowercased value is
        // looked up as a file extension.
        FileSharingType fileType = FileSharingType.getFileTypeFromExtension(mime.toLowerCase());
        setFileIcon(fileType);
        updateContentDescriptionForDocument(fileType);

        // Uses the same preview-then-full ordering as images, but loads no picture; the visible
        // content is the type icon from setFileIcon.
        if (!TextUtils.isEmpty(previewUrl)) {
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(loadStatus);

        } else if (!TextUtils.isEmpty(fullUrl)) {
            mDownloadableFileViewProcessor.applyLoadStatusForUploadFlow(loadStatus);

        } else {
            mDownloadableFileViewProcessor.applyLoadStatusForDownloadFlow(FilesTable.LoadStatus.PREVIEW_ERROR);
        }
    }


    public void updateContentDescriptionForDocument(FileSharingType fileType) {
        Context context = getContext();
        if (context != null) {

            String bot = context.getString(R.string.lp_accessibility_bot);
            String document = context.getString(R.string.lp_accessibility_document);
            String accTypeName = AccessbilityUtilsKt.getAccessibilityNameForFileType(context, fileType);

            StringBuilder textBuilder = new StringBuilder();
            textBuilder.append(bot + " ");
            textBuilder.append(getNickName() + ": ");
            textBuilder.append(accTypeName + ", ");
            textBuilder.append(document + ", ");

            String messageText = mMessageTextView.getText().toString();
            if (!TextUtils.isEmpty(messageText)) {
                textBuilder.append(messageText + ", ");
            }
            textBuilder.append(getContentDescriptionEnding());
            mMessageImageView.setContentDescription(textBuilder.toString());
        }
    }


    public void setFileIcon(FileSharingType fileType) {
        // Types without a case below keep the broken-image icon; fileType must be non-null,
        // because switching on a null enum throws.
        int imageRes = R.drawable.lp_messaging_ui_icon_image_broken;
        switch (fileType) {
            case PDF:
                imageRes = R.drawable.lp_pdf_thumbnail;
                break;

            case DOCX:
                imageRes = R.drawable.lp_docx_thumbnail;
                break;

            case PPTX:
                imageRes = R.drawable.lp_pptx_thumbnail;
                break;

            case XLSX:
                imageRes = R.drawable.lp_xlsx_thumbnail;
                break;
        }

        mMessageImageView.setImageResource(imageRes);

    }

}
