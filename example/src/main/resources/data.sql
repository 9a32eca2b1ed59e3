INSERT IGNORE INTO t_order(id, order_no, customer, amount, dept_id) VALUES
    (1, 'A-001', 'Acme', 120.00, 1),
    (2, 'A-002', 'Bolt', 75.50, 1),
    (3, 'B-001', 'Cobalt', 300.00, 2);
