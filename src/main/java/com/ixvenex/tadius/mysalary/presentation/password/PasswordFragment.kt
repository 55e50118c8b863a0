/*
 * Shows a PIN entry screen whose digits appear as four dots. A keypad sends each tap to
 * PasswordViewModel, and the fragment redraws from the view model's flows: dots, title, error
 * text, fingerprint key visibility and a saved toast. Each flow is turned into LiveData and
 * observed with the view lifecycle. The editing flag is stored in the arguments by instance() and
 * passed to the view model as a Koin parameter. Back presses go to the view model, and
 * onDestroyView tells the view model before the binding is released.
 */
package com.ixvenex.tadius.mysalary.presentation.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import com.ixvenex.tadius.mysalary.R
import com.ixvenex.tadius.mysalary.databinding.FragmentPasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PasswordFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: FragmentPasswordBinding? = null
    /**
     * Throws a NullPointerException if used while _binding is null, so it must only be read while
     * the view exists.
     */
    private val binding get() = _binding!!

    /**
     * The delegate is lazy, so the arguments are read when viewModel is first used. If there are
     * no arguments or no flag, false is passed, so a plain PasswordFragment() behaves as if
     * created with instance(false).
     */
    private val viewModel: PasswordViewModel by viewModel {
        parametersOf(arguments?.getBoolean(KEY_EDIT_PASSWORD, false) ?: false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to viewLifecycleOwner, so it is removed along with the view. It is
        // created enabled, so it takes every back press while the view exists, and leaving the
        // screen then depends on what onBackPressed does.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )

        setupKeyboard()
        setupListeners()
    }

    private fun setupListeners() {
        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, so no
        // observer here touches binding after _binding is set to null.
        viewModel
            .fingerPrintVisible.asLiveData()
            .observe(viewLifecycleOwner) { isVisible ->
                binding.ivKeyFingerprint.visibility = if (isVisible) VISIBLE else GONE
            }

        viewModel
            .password.asLiveData()
            .observe(viewLifecycleOwner) { password ->
                when (password.length) {
                    // At the maximum length all dots turn green and the keypad is disabled, so no
                    // further digit can be typed until the password changes again.
                    PasswordViewModel.MAX_PASSWORD_LENGTH -> {
                        setButtonsEnabled(false)
                        binding.dot1.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot2.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot3.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot4.setBackgroundResource(R.drawable.ic_dot_green)
                    }
                    // The 3, 2 and 1 branches are written out separately, and each one re-enables
                    // the keypad after a full entry is cleared.
                    3 -> {
                        setButtonsEnabled(true)
                        binding.dot1.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot2.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot3.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot4.setBackgroundResource(R.drawable.ic_dot)
                    }
                    2 -> {
                        setButtonsEnabled(true)
                        binding.dot1.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot2.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot3.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot4.setBackgroundResource(R.drawable.ic_dot)
                    }
                    1 -> {
                        setButtonsEnabled(true)
                        binding.dot1.setBackgroundResource(R.drawable.ic_dot_green)
                        binding.dot2.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot3.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot4.setBackgroundResource(R.drawable.ic_dot)
                    }
                    else -> {
                        setButtonsEnabled(true)
                        binding.dot1.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot2.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot3.setBackgroundResource(R.drawable.ic_dot)
                        binding.dot4.setBackgroundResource(R.drawable.ic_dot)
                    }
                }
            }

        viewModel.titleMessage.asLiveData().observe(viewLifecycleOwner) { title ->
            when (title) {
                PasswordViewModel.Companion.PasswordTitle.ENTER_PASSWORD -> {
                    binding.tvPasswordTitle.text = getString(R.string.enter_password_title)
                }
                PasswordViewModel.Companion.PasswordTitle.ENTER_NEW_PASSWORD -> {
                    binding.tvPasswordTitle.text = getString(R.string.enter_new_password_title)
                }
                PasswordViewModel.Companion.PasswordTitle.CONFIRM_NEW_PASSWORD -> {
                    binding.tvPasswordTitle.text = getString(R.string.confirm_new_password_title)
                }
                else -> {
                    binding.tvPasswordTitle.text = ""
                }
            }
        }

        viewModel.errorMessage.asLiveData().observe(viewLifecycleOwner) { error ->
            binding.tvPasswordInvalid.visibility = if (error == PasswordViewModel.Companion.PasswordError.EMPTY) GONE else VISIBLE
            when (error) {
                PasswordViewModel.Companion.PasswordError.PASSWORD_INVALID -> {
                    binding.tvPasswordInvalid.text = getString(R.string.password_invalid)
                }
                PasswordViewModel.Companion.PasswordError.PASSWORDS_DO_NOT_MATCH -> {
                    binding.tvPasswordInvalid.text = getString(R.string.passwords_do_not_match)
                }
                else -> {
                    binding.tvPasswordInvalid.text = ""
                }
            }
        }

        // Shows the toast on each emission; the emitted value itself is ignored.
        viewModel.passwordSavedEvent.asLiveData().observe(viewLifecycleOwner) {
            showToast(getString(R.string.password_saved))
        }
    }

    private fun showToast(message: String) {
        val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Toggles the digit keys, delete and fingerprint keys but not tvKeyExit, so exit stays usable
     * while the keypad is locked at full length.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        binding.tvKey0.isEnabled = isEnabled
        binding.tvKey1.isEnabled = isEnabled
        binding.tvKey2.isEnabled = isEnabled
        binding.tvKey3.isEnabled = isEnabled
        binding.tvKey4.isEnabled = isEnabled
        binding.tvKey5.isEnabled = isEnabled
        binding.tvKey6.isEnabled = isEnabled
        binding.tvKey7.isEnabled = isEnabled
        binding.tvKey8.isEnabled = isEnabled
        binding.tvKey9.isEnabled = isEnabled
        binding.ivKeyDelete.isEnabled = isEnabled
        binding.ivKeyFingerprint.isEnabled = isEnabled
    }

    /**
     * Each key only forwards to the view model. Building the password, deleting, exiting and
     * fingerprint handling all happen there.
     */
    private fun setupKeyboard() {
        binding.tvKey0.setOnClickListener { viewModel.onKeyClick(Key.ZERO) }
        binding.tvKey1.setOnClickListener { viewModel.onKeyClick(Key.ONE) }
        binding.tvKey2.setOnClickListener { viewModel.onKeyClick(Key.TWO) }
        binding.tvKey3.setOnClickListener { viewModel.onKeyClick(Key.THREE) }
        binding.tvKey4.setOnClickListener { viewModel.onKeyClick(Key.FOUR) }
        binding.tvKey5.setOnClickListener { viewModel.onKeyClick(Key.FIVE) }
        binding.tvKey6.setOnClickListener { viewModel.onKeyClick(Key.SIX) }
        binding.tvKey7.setOnClickListener { viewModel.onKeyClick(Key.SEVEN) }
        binding.tvKey8.setOnClickListener { viewModel.onKeyClick(Key.EIGHT) }
        binding.tvKey9.setOnClickListener { viewModel.onKeyClick(Key.NINE) }
        binding.ivKeyDelete.setOnClickListener { viewModel.delete() }
        binding.tvKeyExit.setOnClickListener { viewModel.exit() }
        binding.ivKeyFingerprint.setOnClickListener { viewModel.showFingerprint() }
    }

    /**
     * Runs every time the view is torn down, including when the fragment stays alive on the back
     * stack. The view model is notified first, then the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.onDestroy()
        _binding = null
    }

    companion object {
        const val KEY_EDIT_PASSWORD = "isEditing"

        /**
         * Creates the fragment with the editing flag in its arguments, which is where the
         * viewModel delegate reads it.
         */
        fun instance(isEditing: Boolean) =
            PasswordFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_EDIT_PASSWORD, isEditing)
                }
            }
    }
}
