/*
 * Shows a bottom sheet where the user enters how much of one product to order, in up to three
 * units, and sees the running total price. The product and an optional position in a product
 * sequence arrive as JSON arguments. onViewCreated decodes them, fills the views, starts a
 * recommendation fetch and shows the stock badge. Each quantity field has a digit filter and a 600
 * ms debounced watcher that calls setAutomatedValue, which carries amounts into larger units and
 * recomputes the total. Save, next or back copy the field values into the product, hand it to the
 * host VisitActivity's view model and dismiss the sheet.
 */
package com.torritia.mbi.ui.visit.addOrder.bottomsheet

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.torritia.mbi.R
import com.torritia.mbi.data.Resource
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.databinding.FragmentBottomSheetAddOrderBinding
import com.torritia.mbi.databinding.ItemProductQuantityBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.ProductRecommendationDomain
import com.torritia.mbi.domain.model.UnitItemDomain
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.visit.VisitActivity
import com.torritia.mbi.ui.visit.model.ProductSequenceItem

import dagger.hilt.android.AndroidEntryPoint

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BottomSheetAddOrderFragment : Hilt_BottomSheetAddOrderFragment() {

    /**
     * Scoped to this fragment, so it only serves the recommendation request and is discarded with
     * the sheet.
     */
    private val viewModel: BottomSheetAddOrderViewModel by viewModels()
    private lateinit var binding: FragmentBottomSheetAddOrderBinding
    private lateinit var visitActivity: VisitActivity
    /**
     * Copies of the product's stored quantities, taken in setUnitView; the live values are read
     * from the edit texts instead.
     */
    private var baseQty: Int = 0
    private var secondQty: Int = 0
    private var thirdQty: Int = 0
    /**
     * Last computed sellingPrice times total base units; rewritten by setContentView and by every
     * pass of setAutomatedValue.
     */
    private var totalPrice: Long = 0L
    private var productDomain: ProductDomain? = null
    /**
     * Non-null only when the sheet is one step of a multi-product walk; it switches the buttons,
     * the counter and the save-bar visibility.
     */
    private var productSequence: ProductSequenceItem? = null
    private var unitName: String? = null

    /**
     * Glide request manager, used only for the product image.
     */
    @Inject
    lateinit var glide: RequestManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomSheetAddOrderBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment casts its host to VisitActivity, so it can only be shown from that
        // activity; the token, customer id and shared view model all come from it.
        activity?.also {
            visitActivity = it as VisitActivity
            dialog?.also {
                val bottomsheetDialog: BottomSheetDialog = it as BottomSheetDialog
                // Opens the sheet fully expanded so all three unit rows and the buttons are
                // visible without dragging.
                bottomsheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            with(viewModel) {
                // Both arguments are JSON strings; productDomain must be decoded before
                // setContentView, which does nothing when it is null.
                val product = arguments?.getString("product_domain")
                productDomain = GsonUtils.getGsonParser().fromJson(product, ProductDomain::class.java)
                val sequenceProduct = arguments?.getString("PRODUCT_SEQUENCE")
                productSequence =
                    GsonUtils.getGsonParser().fromJson(sequenceProduct, ProductSequenceItem::class.java)
                setContentView()
            }

            // Started after setContentView so the unit layouts already hold their names and values
            // when recommendation hints are added.
            getRecommendation()

            // Zero stock shows the empty badge and hides the quantity inputs; a null stock hides
            // the badge; any other value shows the stock count with the base unit name.
            when (productDomain?.stock) {
                0 -> {
                    showStock("Stok habis", R.color.gray_stock_empty)
                    showOrHideInputView(View.GONE)
                }

                null -> hideStock()
                else -> {
                    productDomain?.baseUnit?.also {
                        val stock = productDomain?.stock ?: 1
                        showStock("Ready $stock ${it.name}", R.color.primary_blue)
                    }
                }
            }
        }
    }

    private fun getRecommendation() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Without a customer id the request is skipped and no recommendation or error is
            // shown.
            val customerId = visitActivity.viewModel.customerId ?: return@launch
            // Only the first emission of the flow is used; it is delivered on the main thread
            // because the result touches views.
            viewModel.getProductRecommendation(
                visitActivity.token,
                customerId,
                productDomain?.productId ?: 0L
            ).firstOrNull()?.let { response ->
                withContext(Dispatchers.Main) {
                    // A Success with null data shows nothing; any other first emission shows the
                    // error snackbar.
                    when (response) {
                        is Resource.Success -> response.data?.let {
                            setProductRecommendation(it)
                        }

                        else -> {
                            showErrorMsg("Gagal mengambil data rekomendasi produk")
                        }
                    }
                }
            }
        }
    }

    internal fun showErrorMsg(errorMsg: String) {
        // Stays until the user taps the action, since the action button dismisses the snackbar and
        // the empty handler adds nothing.
        Snackbar.make(binding.root, errorMsg, Snackbar.LENGTH_INDEFINITE)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_snackbar))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
            .setAction("TUTUP") {}
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.text_white))
            .show()
    }

    /**
     * Fills the static product details, then the unit rows, image and navigation buttons in that
     * order; unitName is set here from the base unit.
     */
    private fun setContentView() {
        productDomain?.also { product ->
            with(binding) {
                tvProductId.text = product.productCode
                tvProductName.text = product.name
                tvProductPrice.text = "${product.sellingPrice.toString().toCurrency()}"
                product.baseUnit?.also {
                    unitName = it.name
                    tvProductUnit.text = "/ ${it.name}"
                }

                // The initial total uses the quantities stored on the product, so reopening a
                // product shows its previous total.
                val qty = ProductCalculationUtils.calculateTotalUnit(
                    product.baseQty,
                    product.secondQty,
                    product.thirdQty,
                    product
                )
                totalPrice = product.sellingPrice.toLong() * qty

                tvTotalValue.text = "${totalPrice.toString().toCurrency()}"
                setUnitView(product)
                loadProductImage(product)
                handleProductSequenceButton(product)
            }
        }
    }

    private fun handleProductSequenceButton(product: ProductDomain) {
        // Without a sequence, save just stores the quantities and the counter is hidden.
        productSequence.also { sequence ->
            if (sequence == null) {
                binding.btnSave.setOnClickListener {
                    getQtyData(product)
                }
                binding.tvCounter.visibility = View.GONE
            } else {
                with(binding) {
                    // On the last item the button reads as finish instead of next.
                    btnSave.text =
                        if (sequence.itemSequence != sequence.lastSequence) "Selanjutnya" else "Selesai"

                    btnSave.setOnClickListener {
                        // The direction is written to the activity view model before getQtyData,
                        // because getQtyData passes the product on and dismisses immediately.
                        visitActivity.viewModel.applyPromotionWithBottomSheetState = "NEXT"
                        getQtyData(product)
                    }

                    btnBack.apply {
                        // Back is hidden on the first item; going back also saves the entered
                        // quantities.
                        visibility =
                            if (sequence.itemSequence != 1) View.VISIBLE else View.GONE

                        setOnClickListener {
                            visitActivity.viewModel.applyPromotionWithBottomSheetState = "PREV"
                            getQtyData(product)
                        }
                    }

                    tvCounter.apply {
                        visibility = View.VISIBLE
                        text = "${sequence.itemSequence} / ${sequence.lastSequence}"
                    }

                }
            }

        }
    }

    internal fun setProductRecommendation(recommendation: ProductRecommendationDomain) {
        val product = productDomain ?: return
        val baseUnit = product.baseUnit
        val secondUnit = product.secondUnit
        val thirdUnit = product.thirdUnit
        // Example with thirdUnitConversion 24 and secondUnitConversion 6: a recommendation of 31
        // splits into 1 third unit, leaving 7, then 1 second unit and 1 base unit.
        val recommendedQty = recommendation.quantity

        // The recommended quantity is treated as base units and split like a typed base value.
        val (leftoverAfterThirdUnit, thirdUnitQty) = checkThirdUnitConversion(qty = recommendedQty)
        val (baseUnitQty, secondUnitQty) = checkSecondUnitConversion(
            qty = leftoverAfterThirdUnit
        )

        // The base-unit leftover goes on the base layout.
        if (baseUnitQty > 0) {
            // A unit with no share in the split gets its hint hidden rather than showing zero.
            binding.baseUnitLayout.setRecommendationText(baseUnitQty, baseUnit)
        } else {
            binding.baseUnitLayout.tvApplyRecommendation.visibility = View.GONE
        }

        // The second and third hints are only handled when the product has that unit.
        secondUnit?.also {
            if (secondUnitQty > 0) {
                binding.secondUnitLayout.setRecommendationText(secondUnitQty, secondUnit)
            } else {
                binding.secondUnitLayout.tvApplyRecommendation.visibility = View.GONE
            }
        }

        thirdUnit?.also {
            if (thirdUnitQty > 0) {
                binding.thirdUnitLayout.setRecommendationText(thirdUnitQty, thirdUnit)
            } else {
                binding.thirdUnitLayout.tvApplyRecommendation.visibility = View.GONE
            }
        }
    }

    /**
     * The image endpoint requires the activity's token as an Authorization header.
     */
    private fun loadProductImage(product: ProductDomain) {
        val url = GlideUrl(
            "${ImageUtils.BASE_URL}/api/products/${product.productId}/image",
            LazyHeaders.Builder()
                .addHeader("Authorization", visitActivity.token)
                .build()
        )

        // The signature joins Glide's cache key, so a new lastUpdate value forces a fresh download
        // instead of a cached image.
        glide
            .load(url)
            .signature(ObjectKey(visitActivity.lastUpdate))
            .into(binding.ivProduct)
    }


    private fun showOrHideInputView(visibility: Int) {
        with(binding) {
            cvTotal.visibility = visibility
            baseUnitLayout.root.visibility = visibility
            secondUnitLayout.root.visibility = visibility
            thirdUnitLayout.root.visibility = visibility

            // In sequence mode the save bar stays visible even when inputs are hidden, so the user
            // can still move to the next or previous item.
            if (productSequence != null) clSave.visibility = View.VISIBLE
            else clSave.visibility = visibility
        }
    }


    private fun showStock(stockText: String, bgColor: Int) {
        binding.tvStock.apply {
            visibility = View.VISIBLE
            text = stockText
            backgroundTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        bgColor
                    )
                )
        }
    }

    private fun hideStock() {
        with(binding.tvStock) {
            visibility = View.GONE
        }
    }

    private fun getQtyData(product: ProductDomain) {

        // A blank field counts as 0; each value is written straight onto the passed product, which
        // is the fragment's productDomain.
        product.baseQty =
            if (binding.baseUnitLayout.edValueUnit.text.toString().isNotBlank()) binding.baseUnitLayout.edValueUnit.text.toString()
                .toInt() else 0

        product.secondQty =
            if (binding.secondUnitLayout.edValueUnit.text.toString()
                    .isNotBlank()
            ) binding.secondUnitLayout.edValueUnit.text.toString()
                .toInt() else 0

        product.thirdQty =
            if (binding.thirdUnitLayout.edValueUnit.text.toString()
                    .isNotBlank()
            ) binding.thirdUnitLayout.edValueUnit.text.toString()
                .toInt() else 0


        // The activity view model receives the mutated product; the sheet closes right after.
        visitActivity.viewModel.setCurrentProduct(product)
        dismiss()

    }


    /**
     * Requires a base unit; rows for a missing second or third unit are hidden.
     */
    private fun setUnitView(product: ProductDomain) {
        val baseUnit = product.baseUnit
        val secondUnit = product.secondUnit
        val thirdUnit = product.thirdUnit

        baseQty = product.baseQty
        secondQty = product.secondQty
        thirdQty = product.thirdQty


        // Editable rows get their listeners through setUnitLayoutText.
        setUnitLayoutText(unitItem = baseUnit!!, layout = binding.baseUnitLayout, qty = baseQty)

        // The base row shows no conversion text because the other conversions are expressed in
        // base units.
        binding.baseUnitLayout.tvUnitConversion.visibility = View.GONE

        if (secondUnit != null) {
            setUnitLayoutText(secondUnit, binding.secondUnitLayout, secondQty)
            product.secondUnitConversion?.let {
                // Shows how many base units one second unit holds, for example (6 pcs) when the
                // base unit is named pcs.
                binding.secondUnitLayout.tvUnitConversion.text =
                    "(${product.secondUnitConversion} ${baseUnit.name})"
            }
        } else {
            // A hidden row still holds the stored quantity, so getQtyData reads it back unchanged
            // instead of resetting it to 0.
            binding.secondUnitLayout.edValueUnit.setText(product.secondQty.toString())
            binding.secondUnitLayout.clProductQuantity.visibility = View.GONE
        }

        if (thirdUnit != null) {
            setUnitLayoutText(thirdUnit, binding.thirdUnitLayout, thirdQty)
            product.thirdUnitConversion?.let {
                binding.thirdUnitLayout.tvUnitConversion.text =
                    "(${product.thirdUnitConversion} ${baseUnit.name})"
            }
        } else {
            binding.thirdUnitLayout.edValueUnit.setText(product.thirdQty.toString())
            binding.thirdUnitLayout.clProductQuantity.visibility = View.GONE
        }
    }

    /**
     * Shows a tappable hint under a unit row; tapping it puts the recommended amount into that
     * row's field.
     */
    private fun ItemProductQuantityBinding.setRecommendationText(
        recommendationQty: Int,
        unit: UnitItemDomain?
    ) {
        with(this.tvApplyRecommendation) {
            val htmlAsSpanned =
                resources.getString(
                    R.string.product_recommendation,
                    "${recommendationQty} ${unit?.name}"
                )

            // API 24 and later need the mode flag; older versions only have the single-argument
            // form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    htmlAsSpanned,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(htmlAsSpanned)
            }

            // Setting the text fires the field's watcher, so the carry logic and total update run
            // as if the user had typed it.
            setOnClickListener { edValueUnit.setText(recommendationQty.toString()) }

            visibility = View.VISIBLE
        }
    }

    /**
     * Sets the unit name and starting quantity, then wires the buttons and the watcher.
     */
    private fun setUnitLayoutText(
        unitItem: UnitItemDomain,
        layout: ItemProductQuantityBinding,
        qty: Int
    ) {
        layout.tvUnitName.text = unitItem.name
        // The text is set before the watcher is attached, so filling the initial value does not
        // start a recalculation.
        layout.edValueUnit.setText(qty.toString())

        layout.ivIncrement.setOnClickListener {
            onAdd(layout.edValueUnit)
        }

        layout.ivDecrement.setOnClickListener {
            onSubtract(layout.edValueUnit)
        }

        // The row binding is passed along so setAutomatedValue can tell the three rows apart by
        // their root view id.
        layout.edValueUnit.setUnitEditTypeListener(layout)
    }


    private fun EditText.setUnitEditTypeListener(layout: ItemProductQuantityBinding) {

        // Only digits are accepted
        this.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val stringBuilder = StringBuilder()
            // Each inserted character is kept only if it is a digit; pasting 1a2 inserts 12.
            for (i in source) {
                if (("[0-9]").toRegex().matches(i.toString())) stringBuilder.append(i)
            }
            stringBuilder
        })

        // Recalculates the quantities once typing has paused for the delay
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Any further change cancels the pending timer, so only a pause of the full delay
            // leads to a recalculation.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                timer?.cancel()
                timer?.purge()
            }

            // Each watcher instance keeps its own timer, so the three fields debounce
            // independently.
            var timer: Timer? = null
            var delay = 600L

            override fun afterTextChanged(value: Editable?) {
                with(timer) {
                    // A new Timer per change; the previous one was cancelled in onTextChanged.
                    val newTimer = Timer()
                    timer = newTimer
                    newTimer.schedule(object : TimerTask() {
                        override fun run() {
                            // Cancelling inside run ends this timer's background thread after its
                            // single task.
                            newTimer.cancel()
                            // The timer runs off the main thread, so the work is posted back to
                            // the view before it touches any widget.
                            layout.root.post {
                                if (value.toString().isNotBlank()) {
                                    // The text captured at scheduling time is used; a blank field
                                    // triggers nothing.
                                    setAutomatedValue(layout.root.id, value.toString().toInt())
                                }
                            }
                        }
                    }, delay)
                }
            }
        })

        this.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Leaving an empty field puts 0 back so the row never stays blank.
                if (this.text.toString().isBlank()) this.setText("0")

            } else {
                val countValue = this.text.trim().toString().toInt()
                // Entering a field that reads 0 clears it so typed digits replace the zero.
                if (countValue == 0) this.setText("")
            }
        }
    }


    // Carries quantities over into the larger units when they reach a unit's conversion amount
    internal fun setAutomatedValue(viewId: Int, qty: Int) {
        // Posted to the main thread by the debounce Timer. Every view write below goes through
        // View.post. Each setText fires the field's watcher again, which schedules another
        // pass for that field.
        var leftQty = 0
        var threeQty: Int

        var twoQty: Int

        // The branch is chosen by which row's root id was passed in; all three included layouts
        // must have distinct root ids.
        when (viewId) {
            binding.baseUnitLayout.root.id -> {
                leftQty = qty

                // Splits the typed base amount like the recommendation: with conversions 24 and 6,
                // typing 31 gives 1 third unit, then 1 second unit, leaving 1 base unit.
                val (qtyTwo, qtyThree) = checkThirdUnitConversion(leftQty)
                threeQty = qtyThree
                leftQty = qtyTwo

                val (qtyOnePointOne, qtyTwoPointOne) = checkSecondUnitConversion(leftQty)
                twoQty = qtyTwoPointOne
                leftQty = qtyOnePointOne

                // No carry needed: the total is recomputed from the current field texts and the
                // base field is only rewritten if it differs, which avoids an endless watcher
                // loop.
                if (twoQty <= 0 && threeQty <= 0) {
                    val baseQty = checkQty(binding.baseUnitLayout.edValueUnit.text.toString())
                    val secondQty = checkQty(binding.secondUnitLayout.edValueUnit.text.toString())
                    val thirdQty = checkQty(binding.thirdUnitLayout.edValueUnit.text.toString())

                    this.productDomain!!.also { product ->
                        val totalUnit = ProductCalculationUtils.calculateTotalUnit(
                            baseQty,
                            secondQty,
                            thirdQty,
                            product
                        )
                        totalPrice = product.sellingPrice.toLong() * totalUnit
                        binding.tvTotalValue.post {
                            binding.tvTotalValue.text = "${totalPrice.toString().toCurrency()}"
                        }
                        binding.baseUnitLayout.edValueUnit.post {
                            if (binding.baseUnitLayout.edValueUnit.text.toString() != leftQty.toString()) {
                                binding.baseUnitLayout.edValueUnit.setText(leftQty.toString())
                            }
                        }

                    }
                } else {
                    // The carried second units are added to what the second field already shows
                    // before checking whether they fill a third unit.
                    if (twoQty > 0) {
                        val onePointQty =
                            checkQty(binding.secondUnitLayout.edValueUnit.text.toString())
                        // Example with conversions 6 and 24: base 31 gives twoQty 1; an existing
                        // second value of 3 makes twoQty 4.
                        twoQty += onePointQty

                        productDomain?.also { product ->
                            if (product.thirdUnitConversion == null || product.secondUnitConversion == null) return@also

                            val firstConverter = product.secondUnitConversion!!
                            val secondConverter = product.thirdUnitConversion!!

                            // Continuing: 4 times 6 is 24, which reaches one third unit, so
                            // threeQty becomes 2 and twoQty becomes 0, since the remainder 0 is a
                            // whole number of second units.
                            if (twoQty * firstConverter < secondConverter) return@also

                            val leftSecondMultiplication = (twoQty * firstConverter)
                                .rem(secondConverter)
                            // The carry only happens when the remainder in base units is a whole
                            // number of second units; otherwise twoQty stays as summed.
                            if (leftSecondMultiplication.rem(firstConverter) == 0) {
                                threeQty += ((twoQty * firstConverter).div(secondConverter))

                                twoQty =
                                    ((twoQty * firstConverter)
                                        .rem(secondConverter))
                                        .div(firstConverter)
                            }
                        }

                        binding.secondUnitLayout.edValueUnit.post {
                            binding.secondUnitLayout.edValueUnit.setText(twoQty.toString())
                        }

                    }

                    // The existing third value is read inside the posted block, at the moment the
                    // write runs, and added to the carried amount.
                    if (threeQty > 0) {
                        binding.thirdUnitLayout.edValueUnit.post {
                            val onePointQty =
                                checkQty(binding.thirdUnitLayout.edValueUnit.text.toString())
                            binding.thirdUnitLayout.edValueUnit.setText((threeQty + onePointQty).toString())
                        }
                    }

                    // The base field gets the leftover base units after both carries, in the
                    // example 1.
                    binding.baseUnitLayout.edValueUnit.post {
                        binding.baseUnitLayout.edValueUnit.setText(leftQty.toString())
                    }
                }
            }

            // For the second row only a carry into the third unit is possible; the base row is
            // never changed here.
            binding.secondUnitLayout.root.id -> {

                run {
                    productDomain?.also { product ->
                        if (product.thirdUnitConversion == null || product.secondUnitConversion == null) return@also

                        val firstConverter = product.secondUnitConversion!!
                        val secondConverter = product.thirdUnitConversion!!

                        // Example with conversions 6 and 24: typing 3 gives 18 base units, below
                        // one third unit, so nothing carries and the plain write below runs.
                        if (qty * firstConverter < secondConverter) return@also
                        val leftSecondMultiplication = (qty * firstConverter).rem(secondConverter)
                        // Typing 5 gives 30 base units: 1 third unit is added and 6 remain, which
                        // is exactly 1 second unit, so the second field becomes 1.
                        if (leftSecondMultiplication.rem(firstConverter) == 0) {
                            binding.thirdUnitLayout.edValueUnit.post {
                                val onePointQty =
                                    checkQty(binding.thirdUnitLayout.edValueUnit.text.toString())
                                binding.thirdUnitLayout.edValueUnit.setText(((qty * firstConverter).div(secondConverter) + onePointQty).toString())
                            }

                            binding.secondUnitLayout.edValueUnit.post {
                                binding.secondUnitLayout.edValueUnit.setText(
                                    (((qty * firstConverter)
                                        .rem(secondConverter)
                                            )
                                        .div(firstConverter)).toString()
                                )
                            }

                            // Leaves the run block so the plain write below does not overwrite the
                            // carried value.
                            return@run
                        }
                    }

                    // Reached when no carry applies or a conversion is missing; the field is
                    // rewritten only if it differs, which stops the watcher loop.
                    binding.secondUnitLayout.edValueUnit.post {
                        if (binding.secondUnitLayout.edValueUnit.text.toString() != qty.toString()) {
                            binding.secondUnitLayout.edValueUnit.setText(qty.toString())
                        }
                    }
                }

                // The total is computed from the texts as they are now, before the posted writes
                // land; the watcher pass each write triggers recomputes it afterwards.
                val baseQty = checkQty(binding.baseUnitLayout.edValueUnit.text.toString())
                val secondQty = checkQty(binding.secondUnitLayout.edValueUnit.text.toString())
                val thirdQty = checkQty(binding.thirdUnitLayout.edValueUnit.text.toString())

                this.productDomain!!.also { product ->
                    val totalUnit = ProductCalculationUtils.calculateTotalUnit(
                        baseQty,
                        secondQty,
                        thirdQty,
                        product
                    )
                    totalPrice = product.sellingPrice.toLong() * totalUnit
                    binding.tvTotalValue.post {
                        binding.tvTotalValue.text = "${totalPrice.toString().toCurrency()}"
                    }

                }
            }

            // The third unit is the largest, so there is nothing to carry; only the total is
            // refreshed.
            binding.thirdUnitLayout.root.id -> {

                val baseQty = checkQty(binding.baseUnitLayout.edValueUnit.text.toString())
                val secondQty = checkQty(binding.secondUnitLayout.edValueUnit.text.toString())
                val thirdQty = checkQty(binding.thirdUnitLayout.edValueUnit.text.toString())

                this.productDomain!!.also { product ->
                    val totalUnit = ProductCalculationUtils.calculateTotalUnit(
                        baseQty,
                        secondQty,
                        thirdQty,
                        product
                    )
                    totalPrice = product.sellingPrice.toLong() * totalUnit

                    binding.tvTotalValue.post {
                        binding.tvTotalValue.text = "${totalPrice.toString().toCurrency()}"
                    }

                    binding.thirdUnitLayout.edValueUnit.post {
                        if (binding.thirdUnitLayout.edValueUnit.text.toString() != qty.toString()) {
                            binding.thirdUnitLayout.edValueUnit.setText(qty.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Blank counts as 0; the digit filter keeps the text numeric.
     */
    private fun checkQty(qtyString: String): Int = if (qtyString.isBlank()) 0 else qtyString.toInt()


    /**
     * Returns (remaining base units, third units): with conversion 24, 50 gives (2, 2), while 20
     * or a missing conversion gives (20, 0).
     */
    private fun checkThirdUnitConversion(qty: Int): Pair<Int, Int> {
        return productDomain?.let { product ->
            if (product.thirdUnitConversion == null) return Pair(qty, 0)

            val converter = product.thirdUnitConversion!!
            if (qty >= converter) {
                val threeQty = qty.div(converter)
                val intOne = qty.rem(converter)
                return Pair(intOne, threeQty)
            }
            return Pair(qty, 0)
        } ?: Pair(qty, 0)
    }

    /**
     * Returns (remaining base units, second units): with conversion 6, 7 gives (1, 1) and 5 gives
     * (5, 0).
     */
    private fun checkSecondUnitConversion(qty: Int): Pair<Int, Int> {
        return productDomain?.let { product ->
            if (product.secondUnitConversion == null) return Pair(qty, 0)

            val converter = product.secondUnitConversion!!

            if (qty >= converter) {
                val twoQty = qty.div(converter)
                val intOne = qty.rem(converter)
                return Pair(intOne, twoQty)
            }
            return Pair(qty, 0)
        } ?: Pair(qty, 0)
    }

    private fun onAdd(editText: EditText) {
        val countValue = editText.text.toString()
        // An empty field becomes 1; the write fires the watcher like typing.
        val finalVal = if (countValue.isNotBlank()) countValue.toInt() + 1 else 1
        editText.setText(finalVal.toString())
    }

    private fun onSubtract(editText: EditText) {
        val countValue = editText.text.toString()
        // Never goes below 0 and does nothing on an empty field.
        if (countValue.isNotBlank() && countValue.toInt() > 0)
            editText.setText((countValue.toInt() - 1).toString())
    }

    /**
     * Builds a dialog from the geofence layout with the stock validation texts; stock fills the
     * subtitle and titleVisibility controls the title.
     */
    private fun openDialog(stock: String, titleVisibility: Int) {
        val builder = activity?.let {
            // Without an attached activity builder is null and every later call on it is skipped.
            AlertDialog.Builder(it).create()
        }

        val inflater: LayoutInflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_geofence, null)

        // The negative button only closes the dialog.
        dialogLayout.findViewById<TextView>(R.id.btnNegative).setOnClickListener {
            builder?.dismiss()
        }

        dialogLayout.findViewById<TextView>(R.id.tvTitle).apply {
            visibility = titleVisibility
            text = resources.getString(R.string.stock_validation_title)
        }

        dialogLayout.findViewById<TextView>(R.id.tvSubtitle).apply {
            text = resources.getString(R.string.stock_validation_subtitle, stock)
        }

        // Transparent window background so the layout's own shape shows without the default dialog
        // frame.
        builder?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        builder?.setView(dialogLayout)
        builder?.show()
    }



}
