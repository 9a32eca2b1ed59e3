CREATE TABLE IF NOT EXISTS t_order (
    id BIGINT PRIMARY KEY,
    order_no VARCHAR(32) NOT NULL,
    customer VARCHAR(128) NOT NULL,
    amount DECIMAL(12, 2) NOT NULL,
    dept_id BIGINT NOT NULL
);
