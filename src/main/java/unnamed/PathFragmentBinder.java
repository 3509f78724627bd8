/*
 * Observes values and writes each one into a PathFragment's views. The int given at construction
 * selects which branch of onChanged runs, and so which type the incoming object is cast to. A
 * value of the wrong type for the chosen kind fails with ClassCastException. Kinds 0 to 7 handle
 * the user greeting and message icon, the month HTML text, the Compose list, the cup image, the
 * sprint day buttons with the roadmap path, the end and intro images, and the saved scroll
 * position. Any other kind toggles the badge. All branches work through the fragment's shared
 * binding, and kind 4 also updates its sprintDays list and mRoadmapVector.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textview.MaterialTextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import live.bodygram.android.R;
import live.bodygram.android.dao.entity.SprintDaysStatus;
import live.bodygram.android.dao.entity.SprintsDay;
import live.bodygram.android.dao.entity.User;
import live.bodygram.android.view.base.controls.SprintDaysButton;
import live.bodygram.android.view.home.path.PathFragment;

public final class PathFragmentBinder implements Observer<Object> {

    public final PathFragment fragment;

    /**
     * Chooses the branch in onChanged: 0 to 7 are separate kinds, and any other number is handled
     * as the badge Boolean.
     */
    public final int result;

    public PathFragmentBinder(final PathFragment pathFragment, final int i) {

        this.result = i;
        this.fragment    = pathFragment;
    }

    @Override
    public final void onChanged(final Object obj) {

        final int kind = this.result;

        final PathFragment pathFragment = this.fragment;

        // Shared by kinds 5 and 6, so Glide keeps both the original and the transformed image data
        // on disk.
        final DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;

        String level = null;
        switch (kind) {
        case 0: {

            final User user = (User)obj;

            final String heroTitle = pathFragment.getString(R.string.hero2);

            // Dereferencing the string makes a null resource result fail here with
            // NullPointerException.
            heroTitle.getClass();

            final String userLevel = user.getLevel();

            if (userLevel != null) {

                // Locale.ROOT keeps the lowercasing independent of the device locale, so "Super
                // Hero" becomes "super hero" and selects the superhero title.
                level = userLevel.toLowerCase(Locale.ROOT);

                level.getClass();
            }

            String title;
            // Intrinsics.areEqual accepts null, so a user with no level gets the plain hero title.
            if (Intrinsics.areEqual(level, "super hero")) {

                title = pathFragment.getString(R.string.superhero2);

                title.getClass();
            } else {
                title = heroTitle;
            }

            // Comparing against Boolean.TRUE treats a null flag the same as false and shows the
            // read comments icon.
            if (Intrinsics.areEqual(user.getHasNewMessage(), Boolean.TRUE)) {

                final AppCompatImageView commentsIcon = pathFragment.binding.commentsIcon;

                commentsIcon.setImageResource(R.drawable.ic_comments_unread);
            } else {

                final AppCompatImageView commentsIcon2 = pathFragment.binding.commentsIcon;

                commentsIcon2.setImageResource(R.drawable.ic_comments);
            }

            // The greeting is the title, a space and the first name: title "Hero" and name "Sam"
            // give "Hero Sam". A null first name is appended as the text "null".
            final StringBuilder sb = new StringBuilder();
            sb.append(title);
            sb.append(" ");
            sb.append(user.getFirstName());
            final String greeting = sb.toString();

            pathFragment.binding.greetingText.setText((CharSequence)greeting);
            break;
        }
        case 1: {

            final String html = (String)obj;

            String text = html;
            // Null or empty HTML is replaced by the default this-month string resource.
            if (html == null || html.length() == 0) {
                String defaultText = pathFragment.getString(R.string.this_month_below_txt);

                defaultText.getClass();
                text = defaultText;
            }

            // LinkMovementMethod makes links in the rendered HTML respond to taps.
            pathFragment.binding.monthText.setMovementMethod(LinkMovementMethod.getInstance());

            pathFragment.binding.monthText.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            break;
        }
        case 2: {

            final List list = (List)obj;

            // The Compose view is shown only when the subscription preference is active and the
            // list has at least one element. Otherwise it is set to GONE, so it takes no layout
            // space.
            if ((pathFragment.getViewModel().getPreferences().isUserHasActiveSubscription()) && (list != null) && (!list.isEmpty())) {

                final ComposeView composeView = pathFragment.binding.composeView;

                composeView.setVisibility(View.VISIBLE);

                final PathFragmentLambda content = new PathFragmentLambda(list, pathFragment, 0);

                final ComposableLambdaImpl contentLambda = new ComposableLambdaImpl(-825417092, true, content);

                composeView.setContent((kotlin.jvm.functions.Function2) contentLambda);
            } else {
                pathFragment.binding.composeView.setVisibility(View.GONE);
            }
            break;
        }
        case 3: {

            final String cup = (String)obj;
            if (cup != null)  {

                // A switch on a string compares with equals. Each known medal sets its drawable
                // and returns at once, while a null or unmatched name falls through to the final
                // cup.
                switch (cup) {
                case "gold":
                    pathFragment.binding.cupImage.setImageResource(R.drawable.ic_gold_cup);
                    return;
                case "silver":
                    pathFragment.binding.cupImage.setImageResource(R.drawable.ic_silver_cup);
                    return;
                case "bronze":
                    pathFragment.binding.cupImage.setImageResource(R.drawable.ic_bronze_cup);
                    return;
                default:
                    break;
                }
            }

            final AppCompatImageView cupImage = pathFragment.binding.cupImage;

            cupImage.setImageResource(R.drawable.ic_final_cup);
            break;
        }
        case 4: {

            final List days = (List)obj;
            final ArrayList sprintDays = pathFragment.sprintDays;

            // Days marked AVAILABLE are counted in the old list before it is replaced, so the old
            // count can be compared with the new one.
            final ArrayList<Object> availableBefore = new ArrayList<Object>();
            for (final Object item : sprintDays) {
                if (((SprintsDay)item).getStatus() == SprintDaysStatus.AVAILABLE) {
                    availableBefore.add(item);
                }
            }

            final int size = availableBefore.size();
            // Fails with NullPointerException on a null list, before the shared list is touched.
            days.getClass();
            final ArrayList<Object> availableNow = new ArrayList<Object>();
            for (final Object item : days) {

                if (((SprintsDay)item).getStatus() == SprintDaysStatus.AVAILABLE) {
                    availableNow.add(item);
                }
            }

            // The cup dialog appears only when fewer days are AVAILABLE than before, for example 3
            // before and 2 now. An equal or higher count shows nothing.
            if (size > availableNow.size()) {
                pathFragment.showCupDialog();
            }

            // The fragment's list is replaced in place, so every later loop here and every other
            // reader of sprintDays sees the new days.
            sprintDays.clear();
            sprintDays.addAll(days);
            final Iterator dayIterator = sprintDays.iterator();
            final ArrayList<Unit> bound = new ArrayList<Unit>(sprintDays.size());
            while (dayIterator.hasNext()) {
                final SprintsDay day   = (SprintsDay)dayIterator.next();
                // The view id is found by name: day 5 maps to lbl_task_5, and a null number gives
                // lbl_task_null. getIdentifier returns 0 when no such id exists, and the getClass
                // call below then fails on the null view.
                final int identifier   = pathFragment.getResources().getIdentifier("lbl_task_" + day.getNumber(), "id", pathFragment.requireContext().getPackageName());
                // The button is held in an ObjectRef so the click listener shares the same
                // reference.
                final Ref.ObjectRef<SprintDaysButton> buttonRef = new Ref.ObjectRef<>();
                final View view = pathFragment.requireView().findViewById(identifier);

                view.getClass();

                buttonRef.element = (SprintDaysButton)view;

                // a day with the same number that carries start or end events
                final Iterator matchIterator = sprintDays.iterator();
                // The first day with an equal number that has a start or end event is used, and
                // this may be the day itself. With no such day, bindDay gets null for both events.
                Object match = null;
                while (matchIterator.hasNext()) {
                    final Object candidate = matchIterator.next();
                    final SprintsDay other = (SprintsDay)candidate;
                    if (Intrinsics.areEqual(other.getNumber(), day.getNumber()) && (other.getStartEvent() != null || other.getEndEvent() != null)) {
                        match = candidate;
                        break;
                    }
                }
                final SprintsDay matchedDay = (SprintsDay)match;

                final Object button = buttonRef.element;
                if (matchedDay != null) {

                    ((SprintDaysButton)button).bindDay(day.getNumber(), day.getStatus(), matchedDay.getStartEvent(), matchedDay.getEndEvent());
                } else {
                    ((SprintDaysButton)button).bindDay(day.getNumber(), day.getStatus(), null, null);
                }

                day.getStatus().ordinal();
                ((SprintDaysButton)buttonRef.element).setOnClickListener((View.OnClickListener)new SprintDayClickListener(day, buttonRef, pathFragment));
                bound.add(Unit.INSTANCE);
            }

            final Iterator todayIterator = sprintDays.iterator();
            // Today is the first day whose date text starts with LocalDate.now() in yyyy-MM-dd
            // form. A null date becomes "null" through String.valueOf and never matches.
            Object today = null;
            while (todayIterator.hasNext()) {

                final Object candidate = todayIterator.next();

                if (String.valueOf(((SprintsDay)candidate).getDate()).startsWith(LocalDate.now().toString())) {

                    today = candidate;
                    break;
                }
            }
            final SprintsDay todayDay = (SprintsDay)today;

            // Without a match for today, or when today's number is null, the limit is 28, so every
            // day numbered up to 28 counts as reached.
            int intValue;
            if (todayDay != null)  {

                final Integer number = todayDay.getNumber();
                if (number != null) {
                    intValue = number;
                } else {
                    intValue = 28;
                }
            } else {
                intValue = 28;
            }

            // Days with a null number are skipped. If today is number 4, days 1 to 4 are kept.
            final ArrayList<Object> reachedDays = new ArrayList<Object>();
            for (final Object item : sprintDays) {

                final SprintsDay reachedDay = (SprintsDay)item;
                if (reachedDay.getNumber() != null) {

                    if (reachedDay.getNumber() <= intValue) {
                        reachedDays.add(item);
                    }
                }
            }

            final ArrayList<Unit> drawn = new ArrayList<Unit>(reachedDays.size());

            for (final Object item : reachedDays) {

                final SprintsDay pathDay = (SprintsDay)item;

                final Integer dayNumber = pathDay.getNumber();

                // Day 1 never touches a segment. Every other reached day, including one with a
                // null number (which gives path_line_null), sets the fraction of its
                // path_line_<number> to 1.0.
                if (dayNumber == null || dayNumber.intValue() != 1) {

                    final RoadmapVector mRoadmapVector = pathFragment.mRoadmapVector;

                    if (mRoadmapVector != null) {

                        final StringBuilder sb = new StringBuilder();
                        sb.append("path_line_");
                        sb.append(pathDay.getNumber());
                        mRoadmapVector.findPath(sb.toString()).fraction = 1.0f;
                    } else {
                        // mRoadmapVector must be initialized before this branch runs, or
                        // UninitializedPropertyAccessException is thrown.
                        Intrinsics.throwUninitializedPropertyAccessException("mRoadmapVector");
                        throw null;
                    }
                }
                drawn.add(Unit.INSTANCE);
            }

            // Forces the roadmap view to redraw with the updated fractions.
            pathFragment.binding.roadmapImage.invalidate();
            break;
        }
        case 5: {

            final String endImageUrl = (String)obj;

            // img_path_end is shown while the URL loads. The result goes into cupImage, the same
            // view that kind 3 sets from a drawable, so whichever value arrives last wins.
            final RequestBuilder<Drawable> request = Glide.with(pathFragment).load(endImageUrl).diskCacheStrategy(cacheStrategy);

            final int resourceId = R.drawable.img_path_end;

            final RequestBuilder<Drawable> placeholderRequest = request.placeholder(resourceId);

            final AppCompatImageView cupImage = pathFragment.binding.cupImage;

            placeholderRequest.into(cupImage);
            break;
        }
        case 6: {

            final String introImageUrl = (String)obj;

            final RequestBuilder<Drawable> request = Glide.with(pathFragment).load(introImageUrl).diskCacheStrategy(cacheStrategy);

            final int resourceId = R.drawable.img_path_intro;

            final RequestBuilder<Drawable> placeholderRequest = request.placeholder(resourceId);

            final AppCompatImageView introImage = pathFragment.binding.introImage;

            placeholderRequest.into(introImage);
            break;
        }
        case 7: {

            final Bundle bundle = (Bundle)obj;

            int position;

            if (bundle != null) {

                // getInt returns 0 when the key is missing, and a null bundle also gives position
                // 0.
                position = bundle.getInt(pathFragment.scrollPositionKey);
            } else {
                position = 0;
            }

            pathFragment.counter = position;
            break;
        }
        default: {

            // Unboxing a null Boolean throws NullPointerException. INVISIBLE hides the badge but
            // keeps its layout space.
            final Boolean visible = (Boolean)obj;

            if ((visible) && (pathFragment.getViewModel().getPreferences().isUserHasActiveSubscription())) {

                pathFragment.binding.badgeImage.setVisibility(View.VISIBLE);
            } else {
                pathFragment.binding.badgeImage.setVisibility(View.INVISIBLE);
            }
        }
        }
    }
}
