/*
 * Top-level compile-time constants shared across the app: most are short key strings, some are
 * display text, plus one Int and two Double values. Because each is a const val, Kotlin inlines
 * the value at its use sites, so renaming an identifier is harmless but changing a value changes
 * every place that compares or stores that string.
 */
package com.torritia.mbi.utils

/**
 * In this group the value is a lowercase or camelCase word rather than the identifier itself,
 * unlike entries such as EMPLOYEE_WAREHOUSE_ID whose value repeats the identifier in upper case.
 */
const val TOKEN = "token"
const val IMAGES = "images"
const val NAME = "name"
const val CHANNEL = "channelId"
const val CATEGORY = "categoryId"
const val PHONE = "phone"
const val EMAIL = "email"
const val CODE = "code"
const val ADDRESS = "address"
const val PIC = "pic"
const val PAYMENT_TERM = "paymentTermId"
const val WORKER_OUTPUT = "WORKER_OUTPUT"
/**
 * Unlike most entries, this value is a full sentence of message text rather than a short key.
 */
const val DB_ERROR = "Gagal memuat data, silahkan lakukan sinkronisasi ulang"
const val BROADCAST_ID = "BROADCAST_ID"
const val PROFILE_PATH = "profile_path"
const val EMPLOYEE_ID = "employee_id"
const val EMPLOYEE_WAREHOUSE_ID = "EMPLOYEE_WAREHOUSE_ID"
const val EDIT_PROFILE_STATE = "edit_profile_state"
const val IS_NO_INTERNET = "isNoInternet"
const val IS_FORCE_UPDATE = "isForceUpdate"
const val IS_READ_MODE = "IS_READ_MODE"
const val NO_INTERNET_MESSAGE = "noInternetMsg"
const val VISIT_ID = "VISIT_ID"
const val PROMOTION_ID = "PROMOTION_ID"
const val WORKER_EMPLOYEE_ID = "worker_employee_id"
const val CUSTOMER_DOMAIN = "customer_domain"
const val PRODUCT_DOMAIN = "product_domain"
const val MERCHANDISING_STATE = "MERCHANDISING_STATE"
const val MERCHANDISING_DESCRIPTION = "MERCHANDISING_DESCRIPTION"
const val MERCHANDISING_TIMESTAMP = "MERCHANDISING_TIMESTAMP"
const val SORT_EXTRA_CALL = "SORT_EXTRA_CALL"
const val SORT_CUSTOMERS = "SORT_CUSTOMERS"
const val FILTER_CUSTOMERS = "FILTER_CUSTOMERS"
const val ORDER_TAX = "ORDER_TAX"
const val ORDER_DETAIL = "ORDER_DETAIL"
const val PRODUCT_OR = "PRODUCT_OR"
const val PRODUCT_SEQUENCE = "PRODUCT_SEQUENCE"
const val WORKER_TAG = "WORKER_TAG"
const val VISIT_DATE = "VISIT_DATE"
/**
 * Lowercase phrase with a space, so any comparison against it must match case and spacing exactly.
 */
const val USER_NOT_ACTIVE = "user not active"
const val CUSTOMER_MENU = "CUSTOMER_MENU"
/**
 * The only Int constant here; every other value apart from DEFAULT_LAT and DEFAULT_LON is a
 * String.
 */
const val UPDATE_REQUEST_CODE = 1
const val HISTORY_MENU = "HISTORY_MENU"
/**
 * These values, like VISIT_TODAY and the sort options below, are natural-language labels, so
 * rewording them also changes any string equality check made against them.
 */
const val CUSTOMER_ALL = "Seluruhnya"
const val CUSTOMER_CALL_PLAN = "Call Plan"
const val CUSTOMER_EXTRA_CALL = "Extra Call"
const val CUSTOMER_NOO = "NOO"
const val SALES_ORDER_HISTORY_DETAIL = "sales_order_history_detail"
const val SALES_ORDER_HISTORY_FILTER = "Pilih Rentang Waktu"
const val VISIT_TODAY = "Hari ini"
const val VISIT_TOMORROW = "Esok Hari"
const val BEFORE = "BEFORE"
const val AFTER = "AFTER"
const val BONUS_PRODUCT = "BONUS_PRODUCT"
const val CAMERA = "Buka kamera"
const val GALLERY = "Ambil dari galeri"
const val NAME_ASC = "Nama Terawal"
const val NAME_DESC = "Nama Terakhir"
const val CODE_ASC = "Kode Terawal"
const val CODE_DESC = "Kode Terakhir"
const val LATEST_VISIT = "Kunjungan Terakhir"
const val EARLIEST_VISIT = "Kunjungan Terawal"
const val CLOSEST_DISTANCE = "Jarak Terdekat"
const val FURTHEST_DISTANCE = "Jarak Terjauh"
const val UPLOAD_WORKER_NAME = "upload_worker_name"
const val UPLOAD_CUSTOMER_WORKER_NAME = "upload_customer_worker_name"
const val UPLOAD_NEW_CUSTOMER_WORKER_NAME = "upload_new_customer_worker_name"
const val UPLOAD_PERIODIC_WORKER_NAME = "upload_periodic_worker_name"
const val UPLOAD_NEW_WORKER_NAME = "upload_new_worker_name"
const val CLEAN_UPLOAD_WORKER_NAME = "clean_upload_worker_name"
const val IS_RESET_BASE_URL = "IS_RESET_BASE_URL"
/**
 * Inferred as Double; together with DEFAULT_LON it forms one fixed coordinate pair.
 */
const val DEFAULT_LAT = -6.175136397567275
const val DEFAULT_LON = 106.82713133961144
const val VISIT_ACTIVITY_MENU_MODE = "VISIT_ACTIVITY_MENU_MODE"
const val ABSENT_DATE = "absent_date"
const val TIERED_DISCOUNT = "TIERED_DISCOUNT"
const val SIMPLE_DISCOUNT = "SIMPLE_DISCOUNT"
