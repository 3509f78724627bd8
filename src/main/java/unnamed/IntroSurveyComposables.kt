/*
 * Builds a four-step onboarding survey; the file-level JvmName puts these top-level functions in a
 * Java class named IntroSurveyComposables. IntroSurveyScreen renders one step at a time. Steps 1
 * and 2 share BodyTypeStep and its grid of six BodyTypeImage cards, step 3 uses two BodyTypeButton
 * choices, and every step is laid out by SurveyColumn and titled by SurveyTitle.
 */
@file:JvmName("IntroSurveyComposables")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import live.bodygram.android.R
import live.bodygram.android.view.splash.intro_survey.IntroSurveyActivity
import live.bodygram.android.view.splash.intro_survey.IntroSurveyViewModel

/*
 * The intro survey's screen and its four steps, which the app's code keeps in DateUtils among
 * unrelated helpers. Each step greets the user by name, keeps its own answer in the composition
 * and hands over to the next through onNext.
 */

/** The body-type images of step 1 (the present body) and of step 2 (the body aimed at). */
private const val BODY_TYPE_COUNT = 6

/** Which picture set a body-type card shows: only "target" picks the target pictures. */
private const val BODY_TYPE_PRESENT = "present"
private const val BODY_TYPE_TARGET = "target"

/**
 * Used below every step title except step 4's, and again above Next in the body-type steps.
 */
private val SPACE_AFTER_TITLE = 16.dp

/** The app's sans_normal font. */
private val surveyFontFamily = FontFamily(Font(R.font.sans_normal))

/**
 * Shows one of four survey steps chosen by the step state, which starts at 0 and is kept in the
 * composition; steps 1 to 3 move it on, and step 4 marks the survey visited and goes home.
 */
@Composable
fun IntroSurveyScreen(name: String, introSurveyViewModel: IntroSurveyViewModel = viewModel()) {
    val context = LocalContext.current
    // Held by plain remember, so it returns to 0 whenever this composition is recreated, as when
    // the activity is recreated.
    var step by remember { mutableStateOf(0) }
    when (step) {
        // Each lambda is remembered in its own branch, so a step gets the same instance across
        // recompositions; writing step recomposes this when and swaps in the next step.
        0 -> IntroSurveyStep1(name, remember { { step = 1 } })
        1 -> IntroSurveyStep2(name, remember { { step = 2 } })
        2 -> IntroSurveyStep3(name, remember { { step = 3 } })
        3 -> {
            // Rebuilt whenever the Context instance changes, so it always finishes the live
            // activity. The screen's context is the survey activity, which opens home.
            val finishSurvey: () -> Unit = remember(context) {
                {
                    // Runs before navigation. Because of as?, a context that is not
                    // IntroSurveyActivity skips openHome silently, which leaves step 4 on screen
                    // with the flag already set.
                    introSurveyViewModel.setIntroSurveyVisited()
                    (context as? IntroSurveyActivity)?.openHome()
                }
            }
            IntroSurveyStep4(name, finishSurvey)
        }
    }
}

/**
 * Step 1: the user picks the body type nearest to theirs. Next stays disabled until a card is
 * picked; the selection starts at -1, which matches no card.
 */
@Composable
fun IntroSurveyStep1(name: String, onNext: () -> Unit) {
    BodyTypeStep(stringResource(R.string.intro_survey_titl1, name), BODY_TYPE_PRESENT, onNext)
}

/** Step 2 has the same structure as step 1, with its own title and the target body images. */
@Composable
fun IntroSurveyStep2(name: String, onNext: () -> Unit) {
    BodyTypeStep(stringResource(R.string.intro_survey_titl2, name), BODY_TYPE_TARGET, onNext)
}

/**
 * Step 3 shows two answer buttons; a selection of 1 marks the first and 2 the second, and Next
 * is enabled once either was picked.
 */
@Composable
fun IntroSurveyStep3(name: String, onNext: () -> Unit) {
    // No handler resets it, so once either answer is picked, Next stays enabled even if the other
    // answer is tapped.
    var canContinue by remember { mutableStateOf(false) }
    SurveyColumn {
        SurveyTitle(stringResource(R.string.intro_survey_titl3, name))
        Spacer(Modifier.height(SPACE_AFTER_TITLE))
        // Both handlers set this and canContinue together; selection only decides which button
        // wears the accent border.
        var selection by remember { mutableStateOf(-1) }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            BodyTypeButton(R.string.intro_survey3_button1, selection == 1) {
                selection = 1
                canContinue = true
            }
            BodyTypeButton(R.string.intro_survey3_button2, selection == 2) {
                selection = 2
                canContinue = true
            }
        }
        Spacer(Modifier.height(40.dp))
        // Unlike BodyTypeStep's button, this one sets no disabledContainerColor, so its disabled
        // look comes from the Material 3 defaults.
        Button(
            onClick = onNext,
            modifier = Modifier.fillMaxWidth(),
            enabled = canContinue,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.colorPrimary)),
        ) {
            Text(stringResource(R.string.intro_survey_next))
        }
    }
}

/**
 * Step 4 shows an image, a title, a spacer that takes the remaining height, and the button that
 * ends the survey.
 */
@Composable
fun IntroSurveyStep4(name: String, onNext: () -> Unit) {
    SurveyColumn {
        Image(painterResource(R.drawable.img_survey_step_4), "", Modifier.fillMaxWidth())
        SurveyTitle(stringResource(R.string.intro_survey_titl4, name))
        // weight works here only because SurveyColumn runs its content in ColumnScope; it pins the
        // button to the column's bottom, 82 dp above the column's outer edge.
        Spacer(Modifier.weight(1f))
        Button(
            onClick = onNext,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.colorPrimary)),
        ) {
            Text(stringResource(R.string.intro_survey_start))
        }
    }
}

/** Label button whose border uses colorAccent when selected and color_9d otherwise. */
@Composable
fun BodyTypeButton(labelRes: Int, selected: Boolean, onClick: () -> Unit) {
    // Stateless: the caller owns the selection and passes selected in, and taps only go back
    // through onClick.
    val borderColor = colorResource(if (selected) R.color.colorAccent else R.color.color_9d)
    // padding(top) after fillMaxWidth puts 12 dp above each stacked button, so two buttons sit 12
    // dp apart.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, borderColor),
    ) {
        Text(stringResource(labelRes))
    }
}

/**
 * index from 0 to 5 picks a numbered body image, with the target variant when type equals
 * "target" exactly. Any other index, and index 2 without "target", falls back to img_body_type_1.
 */
@Composable
fun BodyTypeImage(type: String, index: Int, selected: Boolean, onClick: () -> Unit) {
    val target = type == BODY_TYPE_TARGET
    // Drawable numbers do not follow index order. For example, index 0 shows img_body_type_2, or
    // img_body_target_6 for target, and index 5 shows img_body_type_6 or img_body_target_1.
    val image = when (index) {
        0 -> if (target) R.drawable.img_body_target_6 else R.drawable.img_body_type_2
        1 -> if (target) R.drawable.img_body_target_5 else R.drawable.img_body_type_3
        2 -> if (target) R.drawable.img_body_target_3 else R.drawable.img_body_type_1
        3 -> if (target) R.drawable.img_body_target_4 else R.drawable.img_body_type_4
        4 -> if (target) R.drawable.img_body_target_2 else R.drawable.img_body_type_5
        5 -> if (target) R.drawable.img_body_target_1 else R.drawable.img_body_type_6
        else -> R.drawable.img_body_type_1
    }
    // An unselected card still gets a border, zero wide and transparent.
    val borderColor = if (selected) colorResource(R.color.colorAccent) else Color.Transparent
    // The 140 dp height includes the 8 dp padding, which leaves a 124 dp card. clip comes before
    // clickable and background, so the tap area and the grey fill are both rounded to 30 dp inside
    // that margin.
    Box(
        Modifier.height(140.dp).padding(8.dp).clip(RoundedCornerShape(30.dp)).clickable(onClick = onClick)
            .background(colorResource(R.color.color_f5))
            .border(if (selected) 2.dp else 0.dp, borderColor, RoundedCornerShape(33.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The card's 124 dp inner height caps this 140 dp request, and ContentScale.Fit keeps the
        // whole picture within the 70 dp width less its 4 dp padding.
        Image(
            painterResource(image), null,
            Modifier.height(140.dp).width(70.dp).padding(4.dp).clip(RoundedCornerShape(35.dp)),
            contentScale = ContentScale.Fit,
        )
    }
}

/** Steps 1 and 2: a title, a grid of body-type cards of one kind, and Next. */
@Composable
private fun BodyTypeStep(title: String, type: String, onNext: () -> Unit) {
    // Steps 1 and 2 call this from different when branches, so each has its own remembered state.
    // Step 2 therefore starts with nothing picked and Next disabled.
    var canContinue by remember { mutableStateOf(false) }
    SurveyColumn {
        SurveyTitle(title)
        Spacer(Modifier.height(SPACE_AFTER_TITLE))
        var selection by remember { mutableStateOf(-1) }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(70.dp),
            modifier = Modifier.padding(16.dp),
            contentPadding = PaddingValues(4.dp),
        ) {
            // Each index from 0 to 5 serves both as the image choice and as the value stored in
            // selection.
            items(BODY_TYPE_COUNT) { index ->
                BodyTypeImage(type, index, selection == index) {
                    selection = index
                    canContinue = true
                }
            }
        }
        Spacer(Modifier.height(SPACE_AFTER_TITLE))
        // Inset 32 dp on each side and given its own disabled colour, unlike step 3's Next.
        Button(
            onClick = onNext,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
            enabled = canContinue,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorPrimary),
                disabledContainerColor = colorResource(R.color.colorActionButtonDisable1),
            ),
        ) {
            Text(stringResource(R.string.intro_survey_next))
        }
    }
}

/** The column that every step lays out in, centred, with the same margins. */
@Composable
private fun SurveyColumn(content: @Composable ColumnScope.() -> Unit) {
    // Content gets the screen width less 100 dp (260 dp on a 360 dp screen) and the height less
    // 167 dp.
    Column(
        Modifier.fillMaxSize().padding(start = 50.dp, top = 85.dp, end = 50.dp, bottom = 82.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content,
    )
}

/**
 * Used by every step. Its 38 dp top padding adds to SurveyColumn's 85 dp, so the titles of steps 1
 * to 3 start 123 dp from the top, while step 4's title follows its image.
 */
@Composable
private fun SurveyTitle(title: String) {
    Text(
        title,
        Modifier.padding(top = 38.dp),
        style = TextStyle(
            color = colorResource(R.color.color_4b),
            fontSize = 16.sp,
            fontFamily = surveyFontFamily,
            textAlign = TextAlign.Center,
        ),
    )
}
