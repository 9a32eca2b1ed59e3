-- Databases and user of the programs (security_bus, security_node, security_example) and of the tests.
DROP DATABASE IF EXISTS security_bus_test;
DROP DATABASE IF EXISTS security_node_test;
DROP DATABASE IF EXISTS security_example_test;
CREATE DATABASE IF NOT EXISTS security_bus;
CREATE DATABASE IF NOT EXISTS security_node;
CREATE DATABASE IF NOT EXISTS security_example;
CREATE DATABASE security_bus_test;
CREATE DATABASE security_node_test;
CREATE DATABASE security_example_test;
CREATE USER IF NOT EXISTS 'security'@'localhost' IDENTIFIED BY 'security';
GRANT ALL ON security_bus.* TO 'security'@'localhost';
GRANT ALL ON security_node.* TO 'security'@'localhost';
GRANT ALL ON security_example.* TO 'security'@'localhost';
GRANT ALL ON security_bus_test.* TO 'security'@'localhost';
GRANT ALL ON security_node_test.* TO 'security'@'localhost';
GRANT ALL ON security_example_test.* TO 'security'@'localhost';
