package com.torritia.mbi.ui.survey

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import com.torritia.mbi.R
import com.torritia.mbi.data.source.local.entitiy.SurveyResponseEntity
import com.torritia.mbi.data.source.local.model.SurveyResponseOptionItem
import com.torritia.mbi.databinding.FragmentSurveyBinding
import com.torritia.mbi.databinding.ItemSurveyBinding
import com.torritia.mbi.domain.model.survey.SurveyImageDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseDomain
import com.torritia.mbi.domain.model.survey.SurveyResponseOptionDomain
import com.torritia.mbi.ui.survey.bottomsheet.SurveyBottomSheetFragment
import com.torritia.mbi.ui.survey.surveyType.SurveyImageFragment
import com.torritia.mbi.ui.survey.surveyType.SurveyInputTextFragment
import com.torritia.mbi.ui.survey.surveyType.SurveyMultipleChoiceFragment
import com.torritia.mbi.ui.survey.surveyType.SurveyRadioFragment
import com.torritia.mbi.ui.survey.surveyType.SurveyReadOnlyFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class SurveyActivityTest {
    private lateinit var s: SurveyTestSetting

    @Before
    fun load() {
        // load must finish before start: start passes the token and customer that load sets.
        s = SurveyTestSetting().apply { load() }
    }

    @After
    fun restore() = s.restore()

    /**
     * The list page shows this customer's one survey, so its first row is the one under test.
     */
    private fun SurveyActivity.surveyRow(): ItemSurveyBinding {
        val list = FragmentSurveyBinding.bind(waitForPage<SurveyFragment>().requireView()).rvSurvey
        return ItemSurveyBinding.bind(list.row(0))
    }

    /**
     * First emission of the visit's stored answers keyed by question id; with a repeated question
     * id only the last answer is kept.
     */
    private fun storedAnswers() = runBlocking(Dispatchers.IO) {
        s.surveyDao.getSurveyResponseByVisitId(s.visitId).first().associateBy { it.questionId }
    }

    @Test
    fun theCustomersSurveyIsListedAndPickingItOpensItsFirstQuestion() {
        val activity = s.start(readMode = false)
        val row = activity.surveyRow()
        assertEquals("Survei Display Toko", row.tvSurveyName.text.toString())
        assertEquals("5 pertanyaan", row.tvSurveySize.text.toString())
        // The not-uploaded icon, compared by the drawable's resource id; after all answers are
        // saved it becomes the completed icon, as the next test checks.
        assertEquals(R.drawable.ic_upload_state_not_upload_big, shadowOf(row.ivSurveyCheck.drawable).createdFromResId)

        row.root.performClick()
        val question = activity.waitForPage<SurveyRadioFragment>().requireView()
            .findViewById<android.widget.TextView>(R.id.tvQuestion)
        waitFor("the first question is shown") { question.text.isNotEmpty() }
        // The title is numbered by position, and a required question ends with an asterisk.
        assertEquals("1. Apakah produk dipajang di rak depan? *", question.text.toString())
    }

    @Test
    fun answersOfEveryKindAreSavedAndARequiredQuestionKeepsNextShut() {
        val activity = s.start(readMode = false)
        activity.surveyRow().root.performClick()

        // 1. single answer, required: Next stays shut until an option is chosen
        var page = activity.waitForPage<SurveyRadioFragment>().requireView()
        // A lambda, not a value, so it reads Next from whichever page is assigned to page at the
        // time.
        val next = { page.findViewById<View>(R.id.btnNext) }
        // a question page is set up once its saved answer is looked up: Next then gets its listener
        val ready = { waitFor("page set up") { next().hasOnClickListeners() } }
        ready()
        // Shut means not clickable and dimmed to alpha 0.7.
        waitFor("Next shut") { !next().isClickable && next().alpha == 0.7f }
        // tap sends real touch events, which a non-clickable view ignores; performClick would run
        // the listener anyway, so it could not show that Next is shut.
        next().tap()
        assertTrue(activity.page() is SurveyRadioFragment)
        // The first option, stored as id 111 at the end, opens Next.
        page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAnswer).row(0).performClick()
        waitFor("Next open") { next().isClickable }
        next().tap()

        // 2. multiple answer: two brands
        page = activity.waitForPage<SurveyMultipleChoiceFragment>().requireView()
        ready()
        val brands = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvAnswer)
        brands.row(0).performClick()
        // Rows 0 and 2 are stored as options 121 and 123.
        brands.row(2).performClick()
        next().performClick()

        // 3. text
        page = activity.waitForPage<SurveyInputTextFragment>().requireView()
        ready()
        page.findViewById<android.widget.EditText>(R.id.edAnswer).setText("Rak penuh.")
        next().performClick()

        // 4. image, required: from the gallery through the "Tambah gambar" sheet
        page = activity.waitForPage<SurveyImageFragment>().requireView()
        ready()
        // The photo question is required, so Next stays shut until an image is added.
        waitFor("Next shut until a photo") { !next().isClickable }
        page.findViewById<View>(R.id.cvAddImage).performClick()
        val sheet = activity.waitForPage<SurveyBottomSheetFragment>().requireView()
        val source = sheet.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvItem).row(0)
        assertEquals("Ambil dari galeri", source.findViewById<android.widget.TextView>(R.id.tvItem).text.toString())
        source.performClick()
        // The gallery is started for a result; Robolectric records the intent instead of launching
        // it.
        waitFor("gallery opened") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.data)
        // Three known bytes, so the stored image can be compared with the picked file at the end.
        val photo = File(s.app.cacheDir, "rak.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Delivers the gallery's result to the activity as if that file had been picked.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Looked up again, so the following checks read the image page as shown after the result.
        page = activity.waitForPage<SurveyImageFragment>().requireView()
        ready()
        waitFor("Next open with a photo") { next().isClickable }
        next().performClick()

        // 5. number: typed digits are grouped on screen, kept plain
        page = activity.waitForPage<SurveyInputTextFragment>().requireView()
        ready()
        val number = page.findViewById<android.widget.EditText>(R.id.edAnswer)
        assertEquals(InputType.TYPE_CLASS_NUMBER, number.inputType)
        number.setText("12500")
        // Typed 12500 shows as 12.500, grouped with a dot, while the stored answer stays 12500.
        assertEquals("12.500", number.text.toString())
        // The last question's button reads Selesai.
        assertEquals("Selesai", page.findViewById<android.widget.TextView>(R.id.tvButton).text.toString())
        next().performClick()

        activity.waitForPage<SaveSurveyFragment>().requireView().findViewById<View>(R.id.btnClose).performClick()
        // Completion shows on the list row, whose icon switches to the completed drawable.
        waitFor("survey completed") {
            shadowOf(activity.surveyRow().ivSurveyCheck.drawable).createdFromResId == R.drawable.ic_survey_completed
        }
        val saved = storedAnswers()
        assertEquals(listOf(111L), saved.getValue(11).options.map { it.id })
        assertEquals(listOf(121L, 123L), saved.getValue(12).options.map { it.id })
        assertEquals("Rak penuh.", saved.getValue(13).optionTitle)
        // imageSize counts the one photo; the image table holds it under question 14.
        assertEquals(1, saved.getValue(14).imageSize)
        assertEquals("12500", saved.getValue(15).optionTitle)
        val images = runBlocking(Dispatchers.IO) { s.surveyDao.getSurveyResponseImageByVisitId(s.visitId, 14).first() }
        assertEquals(1, images.size)
        // The stored image has the picked file's three bytes.
        assertTrue(File(images[0].imageUri).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun resettingASurveyDeletesItsAnswersOfTheVisit() {
        runBlocking(Dispatchers.IO) {
            // Two answers for the visit are stored through the DAO before the activity opens, so
            // the reset has rows to delete.
            s.surveyDao.insertResponses(listOf(
                SurveyResponseEntity(0, 11, "Apakah produk dipajang di rak depan?", listOf(SurveyResponseOptionItem(111, "Ya")), "", s.visitId, 0),
                SurveyResponseEntity(0, 13, "Catatan kondisi toko", emptyList(), "Rak penuh", s.visitId, 0)))
        }
        val activity = s.start(readMode = false)
        val row = activity.surveyRow()
        assertEquals(2, storedAnswers().size)

        row.tvOptionMenu.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Robolectric keeps the last popup; its listener is called with the reset item as a tap on
        // it would.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.actionReset))
        // Lets the main looper run the reset before the answers are read again.
        settle()
        assertTrue(storedAnswers().isEmpty())
    }

    @Test
    fun readModeShowsTheSavedAnswersAndOffersNoReset() {
        runBlocking(Dispatchers.IO) {
            // Stored through the interactor, whose answers carry images, so question 14 comes with
            // one image.
            s.surveys.insertResponses(listOf(
                SurveyResponseDomain(0, 11, "Apakah produk dipajang di rak depan?", listOf(SurveyResponseOptionDomain(111, "Ya")), "", s.visitId, 0, emptyList()),
                SurveyResponseDomain(0, 12, "Merek pesaing yang tersedia", listOf(SurveyResponseOptionDomain(121, "Merek A"), SurveyResponseOptionDomain(123, "Merek C")), "", s.visitId, 0, emptyList()),
                SurveyResponseDomain(0, 13, "Catatan kondisi toko", emptyList(), "Rak penuh", s.visitId, 0, emptyList()),
                SurveyResponseDomain(0, 14, "Foto rak display", emptyList(), "", s.visitId, 1,
                    listOf(SurveyImageDomain(7, File(s.app.filesDir, "rak.jpg").path, false, false, serverId = null)))))
        }
        val activity = s.start(readMode = true)
        val row = activity.surveyRow()
        // Read mode hides the option menu, so no reset is offered.
        assertEquals(View.GONE, row.tvOptionMenu.visibility)

        row.root.performClick()
        val items = activity.waitForPage<SurveyReadOnlyFragment>().requireView().findViewById<android.widget.LinearLayout>(R.id.llSurveyItems)
        // Four rows, one per stored answer.
        waitFor("answers shown") { items.childCount == 4 }
        val answers = (0 until 4).map { items.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvAnswers).text.toString() }
        // Question 12's two brands share one text, joined by a line break.
        assertEquals(listOf("Ya", "Merek A\nMerek C", "Rak penuh"), answers.take(3))
        val image = items.getChildAt(3)
        assertEquals(View.VISIBLE, image.findViewById<View>(R.id.rvImage).visibility)
        // The image row shows its list holding the one stored image.
        assertEquals(1, image.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvImage).adapter?.itemCount)
    }
}
