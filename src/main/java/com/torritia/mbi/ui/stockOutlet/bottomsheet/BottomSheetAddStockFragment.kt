/*
 * Shows a bottom sheet where one product's stock is entered in up to three units, then saved
 * through the shared StockOutletViewModel or deleted. The product arrives as JSON in the arguments
 * and fills the header, image and unit rows. Each row's text watcher waits 600 ms after typing,
 * then setAutomatedValue carries overflow into larger units and recomputes the total price. A
 * coroutine loop keeps reading the three quantity fields and relabels the save button, and the
 * click handler reads that label to choose between insert and delete. Both actions wait for the
 * view model job before dismiss, which also cancels the loop.
 */
package com.torritia.mbi.ui.stockOutlet.bottomsheet

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torritia.mbi.R
import com.torritia.mbi.data.utils.GsonUtils
import com.torritia.mbi.data.utils.ImageUtils
import com.torritia.mbi.data.utils.ProductCalculationUtils
import com.torritia.mbi.databinding.FragmentBottomSheetAddOrderBinding
import com.torritia.mbi.databinding.ItemProductQuantityBinding
import com.torritia.mbi.domain.model.ProductDomain
import com.torritia.mbi.domain.model.UnitItemDomain
import com.torritia.mbi.extension.showSnackBar
import com.torritia.mbi.extension.toCurrency
import com.torritia.mbi.ui.stockOutlet.StockOutletActivity
import com.torritia.mbi.ui.stockOutlet.StockOutletViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BottomSheetAddStockFragment : Hilt_BottomSheetAddStockFragment() {

    /**
     * The button labels also serve as its mode: the click handler compares the button text with
     * DELETE to pick the action.
     */
    companion object {
        const val SAVE = "Simpan"
        const val DELETE = "Hapus"
    }

    /**
     * Set in onCreateView and read with ?. everywhere, including from the polling coroutine and
     * the timer threads.
     */
    private var binding: FragmentBottomSheetAddOrderBinding? = null
    /**
     * Supplies the token and the cache signature used in loadProductImage.
     */
    private var stockOutletActivity: StockOutletActivity? = null

    /**
     * Scoped to the hosting activity, so visitId and the insert and delete calls are shared with
     * StockOutletActivity.
     */
    private val viewModel: StockOutletViewModel by activityViewModels()

    @Inject
    lateinit var glide: RequestManager

    /**
     * Copies of the product's starting quantities, taken in setUnitView and written as the first
     * text of each unit row.
     */
    private var baseQty = 0
    private var secondQty = 0
    private var thirdQty = 0
    /**
     * Price last shown in tvTotalValue: sellingPrice times the unit count returned by
     * ProductCalculationUtils.
     */
    private var totalPrice = 0L
    private var unitName: String? = null
    /**
     * Parsed from the arguments; getQtyData writes the entered quantities into this same object
     * before it goes to the view model.
     */
    private var productDomain: ProductDomain? = null

    /**
     * Kept so that dismiss can cancel the polling loop.
     */
    private var buttonListenerJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept because every later method reaches the views through it.
        return FragmentBottomSheetAddOrderBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The cast assumes the host is StockOutletActivity; its token and lastUpdate are read
            // later for the image request.
            stockOutletActivity = activity as StockOutletActivity
            // Opens the sheet fully expanded rather than at its peek height.
            val bottomSheet = dialog as BottomSheetDialog?
            val behavior = bottomSheet?.behavior
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            // Reading the delegate here creates the activity-scoped view model before any click
            // needs it.
            viewModel
            // The product travels as a Gson JSON string under "product_domain".
            val product = arguments?.getString("product_domain")
            productDomain =
                GsonUtils.getGsonParser().fromJson(product, ProductDomain::class.java)
            // A product with no quantity in any unit opens with 1 base unit, so the polling loop
            // starts in SAVE mode rather than DELETE.
            if (productDomain?.baseQty == 0 && productDomain?.secondQty == 0 && productDomain?.thirdQty == 0) {
                productDomain?.baseQty = 1
            }
            // Fields must hold their text before the polling loop starts reading them.
            setContentView()
            setBtnSubmitListener()

            val stock = productDomain?.stock
            // Stock 0 shows an out-of-stock badge, null hides the badge, and any other value shows
            // it with the base unit's name.
            if (stock == 0) {
                showStock("Stok habis", R.color.gray_stock_empty)
            } else {
                if (stock == null) {
                    hideStock()
                } else {
                    // No badge is shown when the product has no base unit.
                    productDomain?.baseUnit?.let {
                        showStock(
                            "Ready ${productDomain?.stock ?: 1} ${it.name}",
                            R.color.primary_blue
                        )
                    }
                }
            }
        }
    }

    // Polls the quantity fields and switches the save button between save and delete.
    private fun setBtnSubmitListener() {
        // Runs until the job is cancelled in dismiss or the lifecycle scope ends, reading the
        // fields on an IO thread and switching to Main only to change the button.
        buttonListenerJob = lifecycleScope.launch(Dispatchers.IO) {
            while (isActive) {
                val baseUnit = binding?.baseUnitLayout?.edValueUnit?.text?.toString() ?: ""
                val secondUnit = binding?.secondUnitLayout?.edValueUnit?.text?.toString() ?: ""
                val thirdUnit = binding?.thirdUnitLayout?.edValueUnit?.text?.toString() ?: ""
                try {
                    // The results are discarded; these calls only detect text that does not parse.
                    // Blank fields are skipped here.
                    if (baseUnit.isNotBlank()) baseUnit.toInt()
                    if (secondUnit.isNotBlank()) secondUnit.toInt()
                    if (thirdUnit.isNotBlank()) thirdUnit.toInt()
                } catch (e: Exception) {
                    // The snackbar is shown on every pass in which a field fails to parse.
                    binding?.root?.showSnackBar(
                        "Quantity harus berupa angka",
                        0,
                        ContextCompat.getColor(requireContext(), R.color.red_snackbar),
                        ContextCompat.getColor(requireContext(), R.color.text_white),
                        "TUTUP",
                        ContextCompat.getColor(requireContext(), R.color.text_white)
                    ) {}
                }
                // Acts only when all three fields hold text: 0, 0, 0 switches the button to DELETE
                // with a fixed tint, while 0, 2, 0 clears the tint and shows SAVE.
                binding?.let { binding->
                    if (baseUnit.isNotBlank() && secondUnit.isNotBlank() && thirdUnit.isNotBlank()) {
                        withContext(Dispatchers.Main) {
                            if (baseUnit.toIntOrNull() == 0 && secondUnit.toIntOrNull() == 0 && thirdUnit.toIntOrNull() == 0) {
                                binding.btnSave.apply {
                                    backgroundTintList =
                                        ColorStateList.valueOf(Color.parseColor("#F4364E"))
                                    text = StringBuilder(DELETE)
                                }
                            } else {
                                binding.btnSave.apply {
                                    // A null tint list lets the button fall back to the tint from
                                    // its style.
                                    backgroundTintList = null
                                    text = StringBuilder(SAVE)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setContentView() {
        productDomain?.let { model ->
            binding?.apply {
                tvProductId.text = model.productCode
                tvProductName.text = model.name
                // The unit price is formatted with the toCurrency extension.
                tvProductPrice.text = StringBuilder(model.sellingPrice.toString().toCurrency())
                model.baseUnit?.let { unit ->
                    unitName = unit.name
                    tvProductUnit.text = StringBuilder("/ ${unit.name}")
                }
                // The total card starts hidden; only its value is filled here.
                cvTotal.isVisible = false
                // The starting total uses the model's quantities, with the base quantity defaulted
                // to 1 when all three were 0.
                val totalUnits = ProductCalculationUtils.calculateTotalUnit(
                    model.baseQty,
                    model.secondQty,
                    model.thirdQty,
                    model
                )
                // sellingPrice is widened to Long before multiplying, so the product is computed
                // in Long.
                totalPrice = model.sellingPrice.toLong() * totalUnits
                tvTotalValue.text = StringBuilder(totalPrice.toString().toCurrency())
                setUnitView(model)
                loadProductImage(model)
                // The label written by the polling loop decides the action, so the click follows
                // whatever the fields held at the loop's last pass.
                btnSave.setOnClickListener {
                    if (btnSave.text.toString() == DELETE) {
                        deleteData(model)
                    } else {
                        getQtyData(model)
                    }
                }
            }
        }
    }

    private fun deleteData(model: ProductDomain) {
        // join makes dismiss wait until the view model's delete job has finished.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.deleteStockOutletByVisitIdAndProductId(
                visitId = viewModel.visitId,
                productId = model.productId,
            ).join()
            dismiss()
        }
    }

    /**
     * Blank fields count as 0, and the three values overwrite the quantities on the model before
     * it is inserted.
     */
    private fun getQtyData(model: ProductDomain) {
        binding?.let { binding ->
            model.baseQty =
                if (binding.baseUnitLayout.edValueUnit.text.toString()
                        .isNotBlank()
                ) binding.baseUnitLayout.edValueUnit.text.toString()
                    .toInt() else 0
            model.secondQty =
                if (binding.secondUnitLayout.edValueUnit.text.toString()
                        .isNotBlank()
                ) binding.secondUnitLayout.edValueUnit.text.toString()
                    .toInt() else 0
            model.thirdQty =
                if (binding.thirdUnitLayout.edValueUnit.text.toString()
                        .isNotBlank()
                ) binding.thirdUnitLayout.edValueUnit.text.toString()
                    .toInt() else 0
        }

        // The insert job is joined before dismiss, in the same way as deleteData.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.insertStockOutlet(model, viewModel.visitId).join()
            dismiss()
        }
    }

    /**
     * Stops the polling loop whenever the sheet is dismissed through this method.
     */
    override fun dismiss() {
        super.dismiss()
        buttonListenerJob?.cancel()
        buttonListenerJob = null
    }

    private fun setUnitView(model: ProductDomain) {
        val baseUnit = model.baseUnit
        val secondUnit = model.secondUnit
        val thirdUnit = model.thirdUnit

        baseQty = model.baseQty
        secondQty = model.secondQty
        thirdQty = model.thirdQty

        // The base unit is required here; the second and third rows are optional.
        binding?.let { binding ->
            setUnitLayoutText(
                baseUnit!!,
                binding.baseUnitLayout,
                baseQty
            )
            binding.baseUnitLayout.tvUnitConversion.isVisible = false

            // A missing second or third unit hides its row.
            if (secondUnit != null) {
                setUnitLayoutText(
                    secondUnit,
                    binding.secondUnitLayout,
                    secondQty
                )
                // Conversion hints read like "(6 name)", giving how many base units one larger
                // unit holds.
                if (model.secondUnitConversion != null) {
                    binding.secondUnitLayout.tvUnitConversion.text =
                        StringBuilder("(${model.secondUnitConversion} ${baseUnit.name})")
                }
            } else {
                // Hidden rows still get their quantity text, so the polling loop, which acts only
                // when all three fields are non-blank, and getQtyData still see a number.
                binding.secondUnitLayout.edValueUnit.setText(model.secondQty.toString())
                binding.secondUnitLayout.clProductQuantity.isVisible = false
            }
            if (thirdUnit != null) {
                setUnitLayoutText(
                    thirdUnit,
                    binding.thirdUnitLayout,
                    thirdQty
                )
                if (model.thirdUnitConversion != null) {
                    binding.thirdUnitLayout.tvUnitConversion.text =
                        StringBuilder("(${model.thirdUnitConversion} ${baseUnit.name})")
                }
            } else {
                binding.thirdUnitLayout.edValueUnit.setText(model.thirdQty.toString())
                binding.thirdUnitLayout.clProductQuantity.isVisible = false
            }
        }
    }

    /**
     * Fills one unit row and wires its plus, minus, typing and focus handling.
     */
    private fun setUnitLayoutText(
        unitItem: UnitItemDomain,
        itemProductQty: ItemProductQuantityBinding,
        qty: Int
    ) {
        itemProductQty.apply {
            tvUnitName.text = unitItem.name
            edValueUnit.setText(qty.toString())
            // Plus and minus change the text, so they go through the same debounced watcher as
            // typing.
            ivIncrement.setOnClickListener {
                onAdd(edValueUnit)
            }
            ivDecrement.setOnClickListener {
                onSubtract(edValueUnit)
            }
            setUnitEditTypeListener(edValueUnit, itemProductQty)
        }
    }

    private fun setUnitEditTypeListener(editText: EditText, layout: ItemProductQuantityBinding) {
        // Debounces typing: each edit cancels the pending timer and starts a new one, so only a
        // pause of 600 ms reaches setAutomatedValue.
        editText.addTextChangedListener(object : TextWatcher {
            var delay: Long = 600
            var timer: Timer? = null

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Cancels the previous timer so that rapid edits do not each trigger a
                // recalculation.
                timer?.cancel()
                timer?.purge()
            }

            override fun afterTextChanged(s: Editable) {
                // A new Timer thread is made for each edit and kept so the next edit can cancel
                // it.
                val current = Timer()
                timer = current

                current.schedule(
                    object : TimerTask() {
                        override fun run() {
                            // Runs on the timer thread; the row's root id tells setAutomatedValue
                            // which unit changed, and blank text is skipped.
                            if (s.toString().isNotBlank()) {
                                setAutomatedValue(layout.root.id, s.toString().toInt())
                            }
                            // Ending the timer after its one run lets its thread finish.
                            current.cancel()
                        }
                    },
                    delay
                )
            }
        })
        // Leaving a blank field restores 0, and focusing a field that holds 0 clears it so the
        // user can type over it.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                if (editText.text.toString().isBlank()) {
                    editText.setText("0")
                }
            } else {
                if (editText.text.trim().toString().toInt() == 0) {
                    editText.setText("")
                }
            }
        }
    }

    // Carries quantities that overflow a unit's conversion over into the larger units and refreshes the total.
    fun setAutomatedValue(id: Int, qty: Int) {
        // Chooses the branch by matching the changed row's root id against the three layouts; view
        // writes are posted because this runs on a timer thread.
        when (id) {
            binding?.baseUnitLayout?.root?.id -> {
                // Example with thirdUnitConversion 24 and secondUnitConversion 6: a base qty of 30
                // gives (6, 1) here, then (0, 1) below, so remainingUnit 0, extraSecondUnit 1 and
                // extraThirdUnit 1.
                var (remainingSecondUnit, extraThirdUnit) = checkThirdUnitConversion(qty)
                val (remainingUnit, extraSecondUnit) = checkSecondUnitConversion(
                    remainingSecondUnit
                )
                // When nothing overflows, only the total is refreshed.
                if (extraSecondUnit > 0 || extraThirdUnit > 0) {
                    if (extraSecondUnit > 0) {
                        var secondQty =
                            checkQty(binding?.secondUnitLayout?.edValueUnit?.text.toString())
                        secondQty += extraSecondUnit
                        // Carries the second unit on into the third unit when its base-unit amount
                        // reaches the third conversion.
                        if (
                            productDomain?.thirdUnitConversion != null &&
                            productDomain?.secondUnitConversion != null &&
                            secondQty * productDomain!!.secondUnitConversion!! >=
                            productDomain!!.thirdUnitConversion!!
                        ) {
                            // Carries only when the leftover after whole third units is a whole
                            // number of second units: with conversions 6 and 24 and secondQty 4,
                            // 24 % 24 % 6 is 0, so one more third unit is added and secondQty
                            // becomes 0; with 6 and 20, 24 % 20 % 6 is 4, so nothing is carried.
                            if (
                                (secondQty * productDomain!!.secondUnitConversion!!) %
                                    productDomain!!.thirdUnitConversion!! %
                                    productDomain!!.secondUnitConversion!! == 0
                            ) {
                                extraThirdUnit += (secondQty * productDomain!!.secondUnitConversion!!) / productDomain!!.thirdUnitConversion!!
                                secondQty =
                                    (secondQty * productDomain!!.secondUnitConversion!!) %
                                        productDomain!!.thirdUnitConversion!! /
                                        productDomain!!.secondUnitConversion!!
                            }
                        }

                        // Each posted setText fires that field's watcher again, so the total is
                        // refreshed on the later pass after the carried values settle.
                        binding?.secondUnitLayout?.edValueUnit?.post {
                            binding?.secondUnitLayout?.edValueUnit?.setText(
                                secondQty.toString()
                            )
                        }
                    }
                    if (extraThirdUnit > 0) {
                        // The carried third units are added to whatever the third field holds when
                        // the post runs.
                        binding?.thirdUnitLayout?.edValueUnit?.post {
                            binding?.thirdUnitLayout?.edValueUnit?.setText(
                                (extraThirdUnit + checkQty(binding?.thirdUnitLayout?.edValueUnit?.text.toString())).toString()
                            )
                        }
                    }
                    // The base field keeps only the remainder that did not fit into a larger unit.
                    binding?.baseUnitLayout?.edValueUnit?.post {
                        binding?.baseUnitLayout?.edValueUnit?.setText(remainingUnit.toString())
                    }
                } else {
                    // No carry: recompute the total from the three fields as they stand.
                    val baseUnit = checkQty(binding?.baseUnitLayout?.edValueUnit?.text.toString())
                    val secondUnit =
                        checkQty(binding?.secondUnitLayout?.edValueUnit?.text.toString())
                    val thirdUnit =
                        checkQty(binding?.thirdUnitLayout?.edValueUnit?.text.toString())
                    val totalUnits = ProductCalculationUtils.calculateTotalUnit(
                        baseUnit,
                        secondUnit,
                        thirdUnit,
                        productDomain!!
                    )
                    totalPrice = productDomain!!.sellingPrice.toLong() * totalUnits
                    binding?.tvTotalValue?.post {
                        binding?.tvTotalValue?.text =
                            StringBuilder(totalPrice.toString().toCurrency())
                    }
                    // Rewrites the base field only when its text differs, so an unchanged value
                    // does not start another watcher cycle.
                    binding?.baseUnitLayout?.edValueUnit?.post {
                        if (binding?.baseUnitLayout?.edValueUnit?.text.toString() != remainingUnit.toString()) {
                            binding?.baseUnitLayout?.edValueUnit?.setText(remainingUnit.toString())
                        }
                    }
                }
            }

            // Example with conversions 6 and 24 and qty 5: 30 >= 24 and 30 % 24 % 6 is 0, so one
            // unit moves to the third field and the second becomes 6 / 6 = 1.
            binding?.secondUnitLayout?.root?.id -> {
                if (
                    productDomain?.thirdUnitConversion != null &&
                    productDomain?.secondUnitConversion != null &&
                    qty * productDomain!!.secondUnitConversion!! >= productDomain!!.thirdUnitConversion!! &&
                    (qty * productDomain!!.secondUnitConversion!!) % productDomain!!.thirdUnitConversion!! %
                        productDomain!!.secondUnitConversion!! == 0
                ) {
                    // The third field gains qty * secondUnitConversion / thirdUnitConversion whole
                    // units.
                    binding?.thirdUnitLayout?.edValueUnit?.post {
                        binding?.thirdUnitLayout?.edValueUnit?.setText(
                            (checkQty(binding?.thirdUnitLayout?.edValueUnit?.text.toString()) + (qty * productDomain!!.secondUnitConversion!!) / productDomain!!.thirdUnitConversion!!).toString()
                        )
                    }

                    binding?.secondUnitLayout?.edValueUnit?.post {
                        binding?.secondUnitLayout?.edValueUnit?.setText(
                            ((qty * productDomain!!.secondUnitConversion!!) % productDomain!!.thirdUnitConversion!! / productDomain!!.secondUnitConversion!!).toString()
                        )
                    }
                } else {
                    // No carry: the text is written back only when it differs from qty.
                    binding?.secondUnitLayout?.edValueUnit?.post {
                        if (binding?.secondUnitLayout?.edValueUnit?.text.toString() != qty.toString()) {
                            binding?.secondUnitLayout?.edValueUnit?.setText(qty.toString())
                        }
                    }
                }
                // These reads can run before the posted writes above, so this total may reflect
                // the values before the carry; the watcher fired by those writes recomputes it.
                val baseUnit = checkQty(binding?.baseUnitLayout?.edValueUnit?.text.toString())
                val secondUnit = checkQty(binding?.secondUnitLayout?.edValueUnit?.text.toString())
                val thirdUnit = checkQty(binding?.thirdUnitLayout?.edValueUnit?.text.toString())
                val totalUnits = ProductCalculationUtils.calculateTotalUnit(
                    baseUnit,
                    secondUnit,
                    thirdUnit,
                    productDomain!!
                )
                totalPrice = productDomain!!.sellingPrice.toLong() * totalUnits
                binding?.tvTotalValue?.post {
                    binding?.tvTotalValue?.text = StringBuilder(totalPrice.toString().toCurrency())
                }
            }

            // The third unit is the largest, so nothing is carried and only the total is
            // refreshed.
            binding?.thirdUnitLayout?.root?.id -> {
                val baseUnit = checkQty(binding?.baseUnitLayout?.edValueUnit?.text.toString())
                val secondUnit = checkQty(binding?.secondUnitLayout?.edValueUnit?.text.toString())
                val thirdUnit = checkQty(binding?.thirdUnitLayout?.edValueUnit?.text.toString())
                val totalUnits = ProductCalculationUtils.calculateTotalUnit(
                    baseUnit,
                    secondUnit,
                    thirdUnit,
                    productDomain!!
                )
                totalPrice = productDomain!!.sellingPrice.toLong() * totalUnits
                binding?.tvTotalValue?.post {
                    binding?.tvTotalValue?.text = StringBuilder(totalPrice.toString().toCurrency())
                }
                // Same guard as the other branches: write only when the text differs, so the
                // watcher does not refire needlessly.
                binding?.thirdUnitLayout?.edValueUnit?.post {
                    if (binding?.thirdUnitLayout?.edValueUnit?.text.toString() != qty.toString()) {
                        binding?.thirdUnitLayout?.edValueUnit?.setText(qty.toString())
                    }
                }
            }
        }
    }

    /**
     * A blank field becomes 1, otherwise its value goes up by one.
     */
    private fun onAdd(editText: EditText) {
        editText.setText(
            (if (editText.text.toString()
                    .isNotBlank()
            ) editText.text.toString().toInt() + 1 else (1)).toString()
        )
    }

    /**
     * Stops at 0 and leaves a blank field unchanged.
     */
    private fun onSubtract(editText: EditText) {
        if (editText.text.toString().isNotBlank()) {
            val qty = editText.text.toString().toInt()
            if (qty > 0) {
                editText.setText((qty - 1).toString())
            }
        }
    }

    /**
     * Blank text counts as 0.
     */
    private fun checkQty(qtyString: String): Int {
        return if (qtyString.isBlank()) {
            0
        } else {
            qtyString.toInt()
        }
    }

    /**
     * Returns (remainder, whole third units) when qty reaches thirdUnitConversion; otherwise, or
     * when there is no conversion, (qty, 0). With 24 and 50 it gives (2, 2).
     */
    private fun checkThirdUnitConversion(qty: Int): Pair<Int, Int> {
        productDomain?.thirdUnitConversion?.let {
            if (qty >= it) {
                return Pair(first = qty % it, second = qty / it)
            }
        }
        return Pair(first = qty, second = 0)
    }

    /**
     * Same split against secondUnitConversion: with 6 and 14 it gives (2, 2).
     */
    private fun checkSecondUnitConversion(qty: Int): Pair<Int, Int> {
        productDomain?.secondUnitConversion?.let {
            if (qty >= it) {
                return Pair(first = qty % it, second = qty / it)
            }
        }
        return Pair(first = qty, second = 0)
    }

    /**
     * Requests the product image from the API with the activity's token in an Authorization
     * header, sending an empty header when the token is null.
     */
    private fun loadProductImage(model: ProductDomain) {
        binding?.apply {
            val url =
                ImageUtils.BASE_URL + "/api/products/" + model.productId + "/image"
            val glideUrl = GlideUrl(
                url, LazyHeaders.Builder()
                    .addHeader(
                        "Authorization",
                        stockOutletActivity?.token ?: ""
                    )
                    .build()
            )
            // The lastUpdate signature forms part of Glide's cache key, so a new lastUpdate value
            // fetches the image again instead of reusing the cached one.
            glide.load(glideUrl)
                .signature(ObjectKey(stockOutletActivity?.lastUpdate ?: ""))
                .into(ivProduct)
        }
    }

    /**
     * Shows the stock badge with the given text, tinted with the given color resource.
     */
    private fun showStock(stockText: String, backgroundTint: Int) {
        binding?.apply {
            tvStock?.apply {
                isVisible = true
                text = stockText
                backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            backgroundTint
                        )
                    )
            }
        }
    }

    /**
     * Used when the product has no stock value.
     */
    private fun hideStock() {
        binding?.tvStock?.isVisible = false
    }
}
