/*
 * Shows one FAQ entry. The question passed under the "hsfaq_item" argument becomes the heading,
 * and the answer is built from string resources into a SpannableStringBuilder, with a separate
 * layout for each question. Answers mix plain paragraphs, joined by blank lines, with sections
 * whose first entry is styled with Span_FAQBoldText. After the text is set, the answer view is
 * made scrollable and the screen is tracked in analytics under a name taken from the configured
 * mapping, with the question text filled in.
 */
package about

import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsScreen
import app.core.BaseLayoutFragment
import app.ui2.SpanUtils
import app.ui2.ViewModelFactory
import app.ui2.toScreenData
import au.com.velsarex.ares.tv.App
import au.com.velsarex.ares.tv.R
import databinding.HelpSupportFaqBinding
import au.com.velsarex.utils.extensions.viewLifecycleAwareProperty
import javax.inject.Inject

class HelpSupportFaqFragment : BaseLayoutFragment(R.layout.fragment_help_and_support_faq) {
    companion object {}

    @Inject
    lateinit var helpSupportVMFactory: ViewModelFactory<HelpAndSupportViewModel>

    /**
     * Built lazily from the injected factory, which is why injection in onCreate must run first.
     * Its configStorage supplies the analytics mapping used below.
     */
    private val viewModel: HelpAndSupportViewModel by lazy {
        ViewModelProvider(this, helpSupportVMFactory).get(HelpAndSupportViewModel::class.java)
            .apply {
                attachViewModel(this)
            }
    }

    private var binding: HelpSupportFaqBinding by viewLifecycleAwareProperty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must come before super.onCreate so helpSupportVMFactory is set before viewModel can
        // first be read.
        App.AppLocator.getComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = HelpSupportFaqBinding.bind(view)
        with(binding) {
            // requireArguments throws if no arguments were set, and the cast throws if
            // "hsfaq_item" is missing or is not a FaqQuestion. The same read is repeated for the
            // answer and for the analytics name.
            helpSupportFaqQuestion.text =
                getString((requireArguments().getParcelable<Parcelable>("hsfaq_item") as FaqQuestion).getQuestion())

            helpSupportFaqAnswer.text = SpannableStringBuilder().apply {
                when (requireArguments().getParcelable<Parcelable>("hsfaq_item") as FaqQuestion) {
                    FaqQuestion.QUESTION_ONE -> {
                        // Joining with two newlines puts a blank line between paragraphs, so ["A",
                        // "B"] becomes "A\n\nB", with no break after the last one.
                        append(
                            resources.getStringArray(R.array.help_support_answer_one)
                                .joinToString("\n".repeat(2))
                        )
                    }
                    FaqQuestion.QUESTION_TWO -> {
                        append(
                            resources.getStringArray(R.array.help_support_answer_two_part_one)
                                .joinToString("\n".repeat(2))
                        )
                        // Separates the plain paragraphs from the headed sections that follow.
                        SpanUtils.appendNewlines(this, times = 2)

                        val listOfPartArrays = arrayListOf(
                            resources.getStringArray(R.array.help_support_answer_two_part_two),
                            resources.getStringArray(R.array.help_support_answer_two_part_three)
                        )

                        // In each array the first entry is the heading and is styled, and the rest
                        // are appended plain. Every entry, heading included, is followed by
                        // appendNewlines with times = 2, and an empty array adds nothing.
                        listOfPartArrays.forEach { subParts ->
                            subParts.forEachIndexed { i, part ->
                                if (i == 0) {
                                    SpanUtils.appendStyled(
                                        this, requireContext(), part,
                                        R.style.Span_FAQBoldText
                                    )
                                } else {
                                    append(part)
                                }

                                SpanUtils.appendNewlines(this, times = 2)
                            }
                        }
                    }
                    FaqQuestion.QUESTION_THREE -> {
                        append(
                            resources.getStringArray(R.array.help_support_answer_three_part_one)
                                .joinToString("\n".repeat(2))
                        )

                        SpanUtils.appendNewlines(this, times = 2)

                        resources.getStringArray(R.array.help_support_answer_three_part_two)
                            .forEachIndexed { i, part ->
                                if (i == 0) {
                                    SpanUtils.appendStyled(
                                        this, requireContext(), part,
                                        R.style.Span_FAQBoldText
                                    )
                                } else {
                                    append(part)
                                }
                                SpanUtils.appendNewlines(this, times = 2)
                            }

                        // These closing paragraphs end the answer with no trailing newline, unlike
                        // the sections above.
                        append(
                            resources.getStringArray(R.array.help_support_answer_three_part_three)
                                .joinToString("\n".repeat(2))
                        )
                    }
                    FaqQuestion.QUESTION_FOUR -> {
                        // Answer four opens with a single string rather than an array.
                        append(getString(R.string.help_support_answer_four_part_one))

                        SpanUtils.appendNewlines(this, times = 2)

                        val listOfPartArrays = arrayListOf(
                            resources.getStringArray(R.array.help_support_answer_four_part_two),
                            resources.getStringArray(R.array.help_support_answer_four_part_three),
                            resources.getStringArray(R.array.help_support_answer_four_part_four),
                            resources.getStringArray(R.array.help_support_answer_four_part_five),
                            resources.getStringArray(R.array.help_support_answer_four_part_six),
                            resources.getStringArray(R.array.help_support_answer_four_part_seven),
                            resources.getStringArray(R.array.help_support_answer_four_part_eight),
                            resources.getStringArray(R.array.help_support_answer_four_part_nine)
                        )


                        // The eight sections are added in list order using the same
                        // heading-then-body rule as answer two. For example, ["Title", "Line"]
                        // gives a styled "Title" and then "Line", each followed by the newline
                        // call.
                        listOfPartArrays.forEach { outerPart ->
                            outerPart.forEachIndexed { i, part ->
                                if (i == 0) {
                                    SpanUtils.appendStyled(
                                        this, requireContext(), part,
                                        R.style.Span_FAQBoldText
                                    )
                                } else {
                                    append(part)
                                }

                                SpanUtils.appendNewlines(this, times = 2)
                            }
                        }
                    }
                }
            }

            // Lets the answer scroll inside its view when the text is longer than the visible
            // area.
            helpSupportFaqAnswer.movementMethod = ScrollingMovementMethod()

            // If any link in the mapping chain is null, the screen is tracked as
            // AnalyticsScreen.EMPTY instead of being skipped.
            adobeAnalyticsManager.trackScreen(
                viewModel.configStorage.getAnalyticsMapping()?.screenTracking?.myBinge?.myBingeHelpAndSupportFAQ?.let {
                    // The literal ${faq-title} in the configured name is replaced by the question
                    // text, so "faq:${faq-title}" becomes "faq:" followed by the question. A name
                    // without the placeholder passes through unchanged.
                    it.toScreenData(
                        it.dataScreenName.replace(
                            "\${faq-title}",
                            getString((requireArguments().getParcelable<Parcelable>("hsfaq_item") as FaqQuestion).getQuestion())
                        )
                    )
                } ?: AnalyticsScreen.EMPTY
            )
        }
    }
}
