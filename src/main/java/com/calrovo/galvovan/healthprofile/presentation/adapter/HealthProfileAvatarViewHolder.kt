/*
 * Binds the user header of the health profile list: it shows the user name and either a remotely
 * loaded avatar or a text placeholder, with a progress loader visible while the image is fetched.
 * The provider inflates ViewHealthprofileUserBinding. bindContent reads content and sets the
 * visibility of avatar, txtPlaceholder and pgLoader so that, when a name is present, exactly one
 * of avatar or placeholder is visible once loading ends. Taps on either view go through one shared
 * listener to viewModel.goToAvatarScreen.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthprofileUserBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.healthprofile.presentation.main.UserDataContent
import com.calrovo.galvovan.healthprofile.presentation.util.getInitials
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ItemListAdapter
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthProfileAvatarViewHolder(
    override val content: UserDataContent,
    private val viewModel: HealthProfileViewModel,
) : Item<ViewHealthprofileUserBinding> {
    /**
     * The id is the class object itself, so every instance of this holder reports the same id.
     */
    override val id = HealthProfileAvatarViewHolder::class.java
    private val adapter: ItemListAdapter = Item.listAdapter()

    override val viewBindingProvider: ViewBindingProvider<ViewHealthprofileUserBinding> =
        object : ViewBindingProvider<ViewHealthprofileUserBinding> {
            override val viewBindingType: Class<ViewHealthprofileUserBinding> = ViewHealthprofileUserBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ViewHealthprofileUserBinding {
                return ViewHealthprofileUserBinding.inflate(
                    layoutInflater,
                    parent,
                    attachToParent,
                )
            }
        }

    /**
     * A single listener instance is attached to both the avatar and the placeholder, so both route
     * to the same avatar screen.
     */
    private val avatarCLickHandler = View.OnClickListener {
        viewModel.goToAvatarScreen()
    }

    override fun ViewHealthprofileUserBinding.bindContent() {
        val binding = this

        // Text, image loading and click handlers are set only when userName is non-null; with a
        // null name those views keep whatever state the binding already had, while the content
        // descriptions below are still set.
        content.userName?.let { name ->
            binding.txtUserName.text = name
            if (!content.avatarUrl.isNullOrEmpty()) {
                // The loader is shown before the request starts, and each listener callback hides
                // it again.
                binding.pgLoader.visibility = View.VISIBLE
                // Glide.with(binding.root) ties the request to the view, and
                // DiskCacheStrategy.NONE with skipMemoryCache(true) bypasses both caches, so every
                // bind fetches the URL again.
                Glide.with(binding.root)
                    .load(content.avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // On failure the holder falls back to the same initials placeholder
                            // used when no URL is given.
                            binding.txtPlaceholder.text = name.getInitials()
                            binding.txtPlaceholder.visibility = View.VISIBLE
                            binding.avatar.visibility = View.INVISIBLE
                            binding.pgLoader.visibility = View.GONE
                            // Returning false leaves Glide to carry on with its own failure
                            // handling for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean,
                        ): Boolean {
                            binding.txtPlaceholder.visibility = View.INVISIBLE
                            binding.avatar.visibility = View.VISIBLE
                            binding.pgLoader.visibility = View.GONE
                            // Returning false lets Glide put the drawable into binding.avatar
                            // itself; this callback only switches visibility.
                            return false
                        }
                    })
                    .into(binding.avatar)
            } else {
                // A null or empty avatarUrl shows the initials at once and starts no Glide
                // request.
                binding.txtPlaceholder.text = name.getInitials()
                binding.txtPlaceholder.visibility = View.VISIBLE
                binding.avatar.visibility = View.INVISIBLE
                binding.pgLoader.visibility = View.GONE
            }

            binding.avatar.setOnClickListener(avatarCLickHandler)
            binding.txtPlaceholder.setOnClickListener(avatarCLickHandler)
        }

        // Both views get the same description, so whichever one is visible is announced the same
        // way.
        binding.avatar.contentDescription = binding.root.resources.getString(R.string.ha_avatar)
        binding.txtPlaceholder.contentDescription = binding.root.resources.getString(R.string.ha_avatar)
    }
}
